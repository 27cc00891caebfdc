/*
 * Shows a paged list of expansion bonus records fetched from the expand_bonuses endpoint, filtered
 * by policy, date range and a machine-number search term. The date range is kept in otdDate as two
 * dot-separated dates joined by a dash, and every request splits it and rebuilds each half with
 * dashes. initUI sets a default range ending today, builds the date picker from it, loads the
 * policies for the filter dialog and requests page 1. regUIEvent wires the filter, date, search
 * and pull-to-refresh controls. Each new filter resets page to 1 so the reply replaces the rows,
 * while load-more raises page so the reply is appended.
 */
package com.calderen.grassbusiness.activities.profit;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.DevelopmentAwardBean;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.dialog.AllMachineScreenDialog;
import com.calderen.grassbusiness.interfaces.MachineScreenPolicyInterface;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevelopmentAwardActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    //时间
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;

    /**
     * Renders arrayList; every reply, whether it succeeds or fails, ends with notifyDataSetChanged
     * so the list shows the current contents.
     */
    private CommonAdapter<DevelopmentAwardBean> adapter;
    private AllMachineScreenDialog screenDialog;

    private TimePickerView pvCustomTime;
    /**
     * Assigned only inside customLayout when the picker is built, so they are null until
     * initCustomTimePicker has run.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start, rb_pd_end;

    /**
     * Filled by policy() and handed to the filter dialog each time it opens; after a successful
     * load its first entry is the all-policies choice with id "0", already marked selected.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();

    private ArrayList<DevelopmentAwardBean> arrayList = new ArrayList<>();
    /**
     * Initialised to 29 days before today through today, which is 30 days when both ends are
     * counted. Each half must hold exactly two dots and the halves exactly one dash, because every
     * request indexes the split results directly.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);

    /**
     * Next page to request: set to 1 by the filter, search, date and refresh paths, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * "0" matches the id of the all-policies entry that policy() puts first.
     */
    private String agent_policyId = "0";

    @SuppressLint("SetTextI18n")
    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("拓展奖励");
        // Must run before initCustomTimePicker, which reads the picker's end bound back out of
        // this label's text.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        initCustomTimePicker();
        policy();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Turns each half of otdDate from dots to dashes: split("-") gives start and end, and each
        // is split on an escaped dot, since split takes a regex and a bare dot would match every
        // character. The year, month and day are then joined with "-".
        expand_bonuses(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],
                et_uc_input.getText().toString(), page);

        // The shared item_mm_rv row is reused: the activation state is hidden, the active-machine
        // and settlement-month lines are shown, and the bind-state view holds the amount.
        adapter = new CommonAdapter<DevelopmentAwardBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, DevelopmentAwardBean adapterBean, int position) {
                final TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                final TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                final TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                final TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                final TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                final TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                final TextView item_tv_active_machine = holder.getView(R.id.item_tv_active_machine);
                final TextView item_tv_settlement_month = holder.getView(R.id.item_tv_settlement_month);

                item_tv_act_state.setVisibility(View.GONE);
                item_tv_active_machine.setVisibility(View.VISIBLE);
                item_tv_settlement_month.setVisibility(View.VISIBLE);

                // Colours the bind-state view, which here shows the bonus amount rather than a
                // bind state.
                item_tv_bind_state.setTextColor(getResources().getColor(R.color.orange));
                item_tv_merchant_name_phone.setText(adapterBean.getPartner().getName() + "\t" + adapterBean.getPartner().getPhone());
                item_tv_policy_name.setText("型号：" + adapterBean.getAgent_policy().getName());
                item_tv_machine_number.setText("交易总额：" + adapterBean.getTrade_amount());
                item_tv_merchant_number.setText("入网机器：" + adapterBean.getMachine_count() + "台");
                item_tv_active_machine.setText("活跃机器：" + adapterBean.getLive_count() + "台");
                item_tv_settlement_month.setText("结算月份：" + adapterBean.getMonth());

                // The amount is a string in cents: "12345" gives 123.45 and is shown as "¥123.45".
                // "#0.00" keeps the leading zero, so "5" shows as "¥0.05".
                item_tv_bind_state.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(adapterBean.getAmount()) / 100));
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click from the current policyList. The callback
                // stores the chosen id and label, then reloads from page 1.
                screenDialog = new AllMachineScreenDialog(DevelopmentAwardActivity.this, policyList, new MachineScreenPolicyInterface() {
                    @Override
                    public void OnClickBack(String id, String snFront, String snBegin, String snEnd, String name) {
                        tv_uc_screen.setText(name);
                        agent_policyId = id;
                        // The assignment page = 1 inside the argument both resets the field and
                        // passes 1, so the reply replaces the list.
                        expand_bonuses(id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],
                                et_uc_input.getText().toString(), page = 1);
                    }
                });
                screenDialog.show(3);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent; if the request fails, the failed
                // callback lowers it again.
                page++;
                expand_bonuses(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current policy, dates and search text and only
                // restarts from the first page.
                page = 1;
                expand_bonuses(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(), page);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever is currently in the search box, which is otherwise read only when
                // one of the other controls fires.
                expand_bonuses(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],
                        et_uc_input.getText().toString(), page = 1);
            }
        });
    }

    /**
     * Sends policy, start and end dates (year-month-day), search text and page as query
     * parameters. The page parameter shadows the field, so the callbacks see the page this call
     * asked for, not the field's value when the reply arrives.
     */
    private void expand_bonuses(String policy_id, String start_date, String end_date, String machine_number, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", policy_id);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/expand_bonuses", map, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                // Both endpoints here use the tag "uc"; replies carrying any other tag are
                // ignored.
                if (!tag.equals("uc")) {
                    return;
                }
                // Only a first-page reply clears the old rows; any later page is appended after
                // them.
                if (page == 1) {
                    arrayList.clear();
                }
                // The rows sit in a nested data array inside the top-level data object, and each
                // one is parsed into a DevelopmentAwardBean with Gson.
                JSONArray data = result.optJSONObject("data").optJSONArray("data");
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        DevelopmentAwardBean bean = new Gson().fromJson(data.optJSONObject(i).toString(), DevelopmentAwardBean.class);
                        arrayList.add(bean);
                    }
                } else {
                    // An empty page only shows a toast. On page 1 the list was already cleared, so
                    // the notify below shows an empty list.
                    ToastUtils.show("暂无拓展奖励!");
                }
                adapter.notifyDataSetChanged();
                // Both indicators are finished, so the spinner stops whichever gesture started the
                // request.
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
                // On failure the current rows are kept and the spinners are stopped. A failed
                // load-more steps the page back, so the next load-more asks for it again.
                if (page > 1) {
                    DevelopmentAwardActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * Requests the policy list with no parameters and turns each returned entry into an unselected
     * PolicyBean.
     */
    private void policy() {
        HashMap<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.example/api/policy", map, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String tag) {
                if (!tag.equals("uc")) {
                    return;
                }
                JSONArray data = result.optJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    PolicyBean polBean = new PolicyBean();
                    polBean.setName(data.optJSONObject(i).optString("name"));
                    polBean.setId(data.optJSONObject(i).optString("id"));
                    polBean.setIsSelected("0");
                    policyList.add(polBean);
                }
                // The all-policies entry is inserted at index 0 after the loop, so it comes first
                // and starts selected. Its id "0" matches the default agent_policyId.
                PolicyBean polBean = new PolicyBean();
                polBean.setId("0");
                polBean.setName("全部");
                polBean.setIsSelected("1");
                policyList.add(0, polBean);
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {
        // The wheels open at the current moment; the lower bound is fixed by the startDate.set
        // call below.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();

        String[] split = tv_mc_date.getText().toString().split("-");
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is the second half of the date label, and Calendar months are
        // zero-based, hence the -1.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0]), Integer.valueOf(split[1].split("\\.")[1]) - 1, Integer.valueOf(split[1].split("\\.")[2]));

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        });
        pickerBuilder.setDate(selectedDate);
        pickerBuilder.setRangDate(startDate, endDate);

        // The custom layout carries two radio buttons holding the range's start and end dates,
        // plus finish and cancel actions.
        pickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // The buttons take their text from otdDate once, at build time; after that they
                // are updated only by wheel changes.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the two button texts into the new range, shows it on the label and
                        // reloads from page 1 before closing the picker.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        expand_bonuses(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2],
                                et_uc_input.getText().toString(), page = 1);
                        pvCustomTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves otdDate and the label unchanged, although any wheel edits
                        // stay in the button texts for the next opening.
                        pvCustomTime.dismiss();
                    }
                });

                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching between start and end moves the wheels to that button's date.
                        // If its text does not parse as year.month.day, the exception is printed
                        // and the wheels stay where they are.
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_start.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_end.getText().toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelectChanged(Date date) {
                // A wheel change is written into whichever endpoint button is checked; when start
                // is not checked, it goes to end.
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));
                } else
                    rb_pd_end.setText(getTime(date));
            }
        });
        pickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown, with matching labels on those three.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setLabel("年", "月", "日", null, null, null);
        pickerBuilder.setLineSpacingMultiplier(1.2f);
        pickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        pickerBuilder.isCenterLabel(false);
        pickerBuilder.setDividerColor(0xFF24AD9D);
        pvCustomTime = pickerBuilder.build();
    }


    /**
     * The inverse of getTime: parses the same dotted year.month.day pattern back into a Calendar,
     * and throws ParseException on any other text.
     */
    private Calendar changeTime(String time) throws ParseException {
        Date d = new SimpleDateFormat("yyyy.MM.dd").parse(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Offsets now by i whole days. The 24L forces long arithmetic: in int, 25 days would be
     * 2,160,000,000 ms and overflow past 2,147,483,647, and the default of -29 days is well beyond
     * that.
     */
    public static String beforeAfterDate(int i) {
        long beforeTime = (System.currentTimeMillis() + i * 24L * 60L * 60L * 1000L); //当前时间偏移 i 天后的毫秒数
        String beforeD = getStrTime(beforeTime + "", "yyyy.MM.dd");//将得到的日期转换成时间字符串
        return beforeD;
    }

    // 时间戳转换成字符窜
    public static String getStrTime(String time, String timeFormat) {
        // Parses the millisecond string as a long, so non-numeric text throws
        // NumberFormatException. SimpleDateFormat formats it in the device's default time zone.
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        long l = Long.valueOf(time);
        timeString = sdf.format(new Date(l));
        return timeString;
    }

    public void back(View view) {
        // Closes the screen; the public View parameter gives it the signature of a click handler.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }
}
