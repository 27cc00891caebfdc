/*
 * Shows team commission records as a paged, pull-to-refresh list filtered by date range, policy
 * and machine number. initUI sets a default 30-day range, builds the date picker from it, loads
 * policies for the filter dialog and requests page 1. Each filter action (policy dialog, date
 * picker finish, search button, refresh) calls team_commissions with page 1, which replaces the
 * list, while load-more raises the page and appends. The fields otdDate, agent_policyId and page
 * hold the current query, and arrayList backs the adapter. Every request rebuilds its start and
 * end dates from otdDate.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.bean.TeamCommissionBean;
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

public class TeamCommissionActivity extends GDSBaseActivity {


    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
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

    private CommonAdapter<TeamCommissionBean> adapter;
    private TimePickerView pvCustomTime;
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    private AllMachineScreenDialog screenDialog;
    /**
     * Filled by policy() when its response arrives and handed to the filter dialog as is, so the
     * dialog shows only what has loaded so far.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Backs the adapter. Page 1 responses clear it and later pages append to it.
     */
    private ArrayList<TeamCommissionBean> arrayList = new ArrayList<>();
    /**
     * Held as "yyyy.MM.dd-yyyy.MM.dd". Offsets -29 and 0 give a 30-day window that ends today. The
     * dates themselves use dots, so splitting on "-" yields exactly the start and the end.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    /**
     * The page last requested. Load-more raises it first, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * "0" matches the id of the "all" entry that policy() puts first, so the first query is
     * unfiltered.
     */
    private String agent_policyId = "0";

    @Override
    public void initUI() {

        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("团队分润");
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        // Must come after the date label is set, because the picker reads its upper bound from
        // that text.
        initCustomTimePicker();
        policy();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each half of otdDate is split on "." and rejoined with "-", so "yyyy.MM.dd" is sent as
        // "yyyy-MM-dd". The same conversion is repeated at every call site.
        team_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
        adapter = new CommonAdapter<TeamCommissionBean>(context, R.layout.item_tc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TeamCommissionBean bean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);
                item_tv_merchant_name_phone.setText(bean.getPartner().getName()+"\t"+bean.getPartner().getPhone());
                item_tv_policy_name.setText("型号："+bean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号："+bean.getMachine_number());
                // Amounts arrive in hundredths and are divided by 100. "#0.00" keeps two decimals
                // and a leading zero, so 12345 shows as 123.45 and 5 shows as 0.05.
                item_tv_trade_commission_amount.setText("笔数差金额："+new DecimalFormat("#0.00").format(Double.valueOf(bean.getMargin_count_commission_amount())/100));
                item_tv_count_commission_amount.setText("分润差金额："+new DecimalFormat("#0.00").format(Double.valueOf(bean.getMargin_trade_commission_amount())/100));
                item_tv_trade_amount.setText("交易金额："+new DecimalFormat("#0.00").format(Double.valueOf(bean.getTrade_amount())/100));
                item_tv_created_at.setText("奖励时间："+bean.getCreated_at());
                item_tv_total_amount.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(bean.getMargin_total_amount())/100));
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void regUIEvent() {

        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先初始化我们的自定义Dialog,
                screenDialog = new AllMachineScreenDialog(TeamCommissionActivity.this, policyList, new MachineScreenPolicyInterface() {
                    // Picking a policy re-queries with page 1, which clears the list in the
                    // success handler.
                    public void OnClickBack(String id, String snFront, String snBegin, String snEnd, String name) {
                        tv_uc_screen.setText(name);
                        agent_policyId = id;
                        // Assigning page = 1 inside the argument resets the field and passes 1 in
                        // the same step.
                        team_commissions(id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);
                    }
                });
                screenDialog.show(3);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvCustomTime.show();
            }
        });


        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. The failure handler in team_commissions
                // undoes this.
                page += 1;
                team_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps the current filters and only restarts at page 1.
                page = 1;
                team_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search reads the machine number from the input box and restarts at page 1 with
                // the current policy and dates.
                team_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);
            }
        });
    }

    /**
     * Sends the filters as query parameters. The callbacks compare against this page argument
     * rather than the field: 1 replaces the list and higher pages append. Both outcomes stop the
     * refresh and load-more indicators so the layout can accept the next gesture.
     */
    private void team_commissions(String policyId, String start_date, String end_date, String machine_number, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("policy_id", policyId);
        params.put("start_date", start_date);
        params.put("end_date", end_date);
        params.put("machine_number", machine_number);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(TeamCommissionActivity.this);
        // The "tc" tag is checked in succeed, so a response tagged for another request is ignored.
        NetData.HeadGet("https://api.backend.example/api/team_commissions", params, "tc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("tc"))
                    return;
                if (page == 1)
                    arrayList.clear();
                // The records sit one level down, under data.data, because the outer data object
                // wraps the page.
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                // An empty page shows a toast. On page 1 the list is already cleared by then, so
                // the screen ends up empty.
                if (jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TeamCommissionBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(),TeamCommissionBean.class);
                        arrayList.add(bean);
                    }
                }else {
                    ToastUtils.show("暂无团队分润!");
                }
                // Runs for empty pages too, so a cleared page 1 is redrawn.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // On failure the list is left unchanged and the indicators are stopped. A failed
                // load-more steps the page back, so the next load-more asks for it again.
                if (page > 1)
                    TeamCommissionActivity.this.page--;
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }
    /**
     * Loads the policy choices for the filter dialog. This runs without a progress dialog, and the
     * "uc" tag separates its responses.
     */
    private void policy() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.backend.example/api/policy", params, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("uc"))
                    return;
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PolicyBean bean = new PolicyBean();
                    bean.setName(jsonArray.optJSONObject(i).optString("name"));
                    bean.setId(jsonArray.optJSONObject(i).optString("id"));
                    bean.setIsSelected("0");

                    policyList.add(bean);
                }
                // The "all" entry, with id "0" and preselected, goes to index 0 after the loop, so
                // it always leads the list however many policies arrive.
                PolicyBean bean = new PolicyBean();
                bean.setId("0");
                bean.setName("全部");
                bean.setIsSelected("1");
                policyList.add(0,bean);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Builds a year/month/day picker whose custom layout has start and end radio buttons.
     * Scrolling the wheel writes into whichever button is checked. Switching buttons moves the
     * wheel to that button's date. Finish stores both dates in otdDate and queries page 1.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Parses the label set in initUI. Only the end half is used, and it becomes the latest
        // date that can be picked.
        String date = tv_mc_date.getText().toString();
        String[] split = date.split("-");
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so the month in the label is reduced by 1.
        endDate.set(Integer.valueOf(split[1].split("\\.")[0])
                , Integer.valueOf(split[1].split("\\.")[1]) - 1,
                Integer.valueOf(split[1].split("\\.")[2]));

        // This selection callback is empty. Dates are taken from the change listener and the
        // finish button.
        TimePickerBuilder pvTimeBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        });
        pvTimeBuilder.setDate(selectedDate);
        // Dates can be chosen from 1970-01-01 up to the end of the default range.
        pvTimeBuilder.setRangDate(startDate, endDate);
        pvTimeBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // The buttons start with the current range, so reopening the picker shows the last
                // applied dates.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date label and otdDate are rebuilt from the two button texts, which
                        // keep the "yyyy.MM.dd" form written by getTime.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        team_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);
                        pvCustomTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
                // If a button's text cannot be parsed, the exception is printed and the wheel
                // stays where it was.
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_pd_start) {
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
        // Changes apply only to the checked button. If neither is checked, the end date is
        // updated.
        pvTimeBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));
                } else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        pvTimeBuilder.setContentTextSize(18);
        // Only year, month and day wheels are shown, and no time wheels.
        pvTimeBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pvTimeBuilder.setLabel("年", "月", "日", null, null, null);
        pvTimeBuilder.setLineSpacingMultiplier(1.2f);
        pvTimeBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        pvTimeBuilder.isCenterLabel(false);
        pvTimeBuilder.setDividerColor(0xFF24AD9D);
        pvCustomTime = pvTimeBuilder.build();
    }

    /**
     * Parses the "yyyy.MM.dd" text shown on the radio buttons. Text in any other form throws
     * ParseException.
     */
    private Calendar changeTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = sdf.parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);//useCalendar.setTime（）这个方法转换时间格式即可；
        return calendar;
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * Formats the day num days from now as "yyyy.MM.dd". Negative values go back in time.
     */
    public static String beforeAfterDate(int num) {
        // The 24L makes the product long, so large offsets do not overflow int. For example, -29
        // gives -2,505,600,000 ms.
        String strTime = String.valueOf(System.currentTimeMillis() + num * 24L * 60L * 60L * 1000L);

        return getStrTime(strTime, "yyyy.MM.dd");
    }

    /***
     * 将时间戳转化为时间字符串
     * @param cc_time 毫秒时间戳
     * @param formatStr 格式化的模板
     */
    public static String getStrTime(String cc_time, String formatStr) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        // A timestamp that is not numeric throws NumberFormatException here.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }

    public void back(View view) {
        finish();
    }
}
