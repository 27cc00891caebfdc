/*
 * Shows a paged list of commission records, filtered by a date range, a policy and an optional
 * machine-number search. initUI sets a default range covering the last 30 days including today,
 * builds the date picker, starts the policy fetch for the filter dialog, requests page 1 and
 * attaches the adapter. The filter dialog, date picker, search button, pull-to-refresh and
 * load-more all call user_commissions with the current range. That range is converted from the
 * dotted form kept in otdDate to a dashed form for the request. The shared state is otdDate,
 * agent_policyId and page: new queries reset page to 1 and replace the list, while load-more
 * appends.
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
import com.calderen.grassbusiness.bean.UserCommissionsBean;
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

public class ProfitSharingIncomeActivity extends GDSBaseActivity {

    /**
     * Filled by policy() and handed to the filter dialog each time it opens; once loaded, entry 0
     * is the all-policies entry with id "0".
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>(); //策略列表
    private CommonAdapter<UserCommissionsBean> adapter;
    /**
     * Backing list shared with the adapter: a response for page 1 clears it first, and later pages
     * append to it.
     */
    private ArrayList<UserCommissionsBean> arrayList = new ArrayList<>();
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    private TimePickerView pvCustomTime;
    private AllMachineScreenDialog screenDialog;
    /**
     * Held as "yyyy.MM.dd-yyyy.MM.dd": dots inside each date and one dash between the two dates,
     * so split("-") gives exactly the start and end and split("\\.") gives year, month and day.
     * Offsets -29 and 0 span 30 calendar days, today included.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    /**
     * 1-based page number: set to 1 for every new query, incremented by load-more, and stepped
     * back when a load-more request fails.
     */
    private int page = 1;
    /**
     * "0" matches the id of the all-policies entry that policy() puts first.
     */
    private String agent_policyId = "0";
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

    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void initUI() {
        // Must run before any bound field is used; every view below comes from it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("分润收益");
        // Must be set before initCustomTimePicker, which parses the end date from this text as the
        // picker's upper limit.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        initCustomTimePicker();
        policy();
        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each half of otdDate is rebuilt from dots to dashes, turning "yyyy.MM.dd" into
        // "yyyy-MM-dd"; the same expression appears at every call site.
        user_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
        // Amount fields are divided by 100 and formatted with "#0.00", which gives at least one
        // integer digit and exactly two decimals, so 12345 shows as 123.45 and 5 as 0.05.
        adapter = new CommonAdapter<UserCommissionsBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, UserCommissionsBean userCommissionsBean, int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);
                TextView item_tv_machine_type = holder.getView(R.id.item_tv_machine_type);
                item_tv_machine_type.setVisibility(View.VISIBLE);
                item_tv_policy_name.setText("型号：" + userCommissionsBean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + userCommissionsBean.getMachine_number());
                item_tv_trade_commission_amount.setText("分润金额："+"¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getTrade_commission_amount())/100));
                item_tv_count_commission_amount.setText("笔数金额："+"¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getCount_commission_amount()) / 100));
                item_tv_trade_amount.setText("交易金额："+"¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getTrade_amount()) / 100));
                item_tv_created_at.setText("奖励时间：" + userCommissionsBean.getCreated_at());
                item_tv_total_amount.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(userCommissionsBean.getTotal_amount()) / 100));
                // Only machine_type "1" gets the first label; any other value, null included, gets
                // the second because "1".equals(null) is false.
                if ("1".equals(userCommissionsBean.getMachine().getMachine_type())) {
                    item_tv_machine_type.setText("机具类型：标准版");
                } else {
                    item_tv_machine_type.setText("机具类型：免押版");
                }
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click, so it always gets the current policyList.
                // The callback stores the chosen id for later pages and refreshes, shows the
                // chosen name, and reloads from page 1; "page = 1" sets the field and passes 1 in
                // one step.
                screenDialog = new AllMachineScreenDialog(ProfitSharingIncomeActivity.this, policyList, new MachineScreenPolicyInterface() {
                    @Override
                    public void OnClickBack(String id, String snFront, String snBegin, String snEnd, String name) {
                        tv_uc_screen.setText(name);
                        agent_policyId = id;
                        user_commissions(id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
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
                // The page is incremented before the request; the failure callback undoes this, so
                // a retry asks for the same page.
                page++;
                user_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the list rather than append to
                // it.
                page = 1;
                user_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);
            }
        });
        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search box text is sent as machine_number; an empty box sends an empty
                // string.
                user_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);
            }
        });
    }

    /**
     * Builds the query map, shows a progress dialog and issues a GET tagged "uc". Inside the
     * callbacks, the bare name page is this parameter, which is captured per request. The failure
     * path therefore writes through ProfitSharingIncomeActivity.this.page to change the field.
     */
    private void user_commissions(String agent_policyId, String start_date, String end_date, String machine_number, int page) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("policy_id", agent_policyId);
        stringMap.put("start_date", start_date);
        stringMap.put("end_date", end_date);
        stringMap.put("machine_number", machine_number);
        stringMap.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.service.example/api/user_commissions", stringMap, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Responses whose tag is not "uc" are ignored.
                if (!tag.equals("uc")) return;
                if (page == 1) {
                    arrayList.clear();
                }
                // Records sit one level down, under data.data, in the response object.
                JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                // An empty page only shows a toast; on page 1 the list was already cleared, so the
                // screen ends up empty.
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.optJSONObject(i);
                        UserCommissionsBean userCommissionsBean = new Gson().fromJson(object.toString(), UserCommissionsBean.class);
                        arrayList.add(userCommissionsBean);
                    }
                } else {
                    ToastUtils.show("暂无分润收益!");
                }
                // Both indicators are finished because the same request path serves refresh,
                // load-more and the other triggers.
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject failedData) {
                // Failure leaves arrayList unchanged and stops the refresh indicators. A failed
                // load-more steps the page back, so the next load-more asks for it again.
                ToastUtils.show(failedData.optString("message"));
                if (page > 1) {
                    // The check above tests the request's own page; this line decrements the
                    // shared field.
                    ProfitSharingIncomeActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }

    /**
     * Fetches the policy list for the filter dialog. It adds each entry unselected, then inserts
     * an "all" entry with id "0", marked selected, at index 0. It is called once, from initUI.
     */
    private void policy() {
        Map<String, String> stringMap = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/policy", stringMap, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("uc")) return;
                JSONArray data = jsonObject.optJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(data.optJSONObject(i).optString("name"));
                    policyBean.setId(data.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                PolicyBean policyBean = new PolicyBean();
                policyBean.setId("0");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                // Inserted after the loop so it ends up first regardless of how many policies
                // arrived.
                policyList.add(0, policyBean);
            }

            @Override
            public void failed(JSONObject failedData) {
                // On failure policyList stays as it was, and the dialog opens with that list.
                ToastUtils.show(failedData.optString("message"));
            }
        });
    }

    /**
     * Builds the single date picker reused by tv_mc_date. Its custom layout holds two radio
     * buttons for start and end. Moving the wheel writes the date into whichever button is
     * checked. Tapping finish combines both into otdDate and reloads from page 1.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        String[] mc_date = tv_mc_date.getText().toString().split("-");
        // Calendar months start at 0, so month 0 here is January.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.valueOf(mc_date[1].split("\\.")[0]), Integer.valueOf(mc_date[1].split("\\.")[1]) - 1, Integer.valueOf(mc_date[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
            }
        });
        // The wheel starts at the current time.
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);
                // Button labels are seeded from otdDate when the layout is inflated; they then
                // hold the working start and end until finish copies them back.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getTime writes the same dotted format, so the split-based conversions
                        // keep working on the new value.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);
                        user_commissions(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);
                        pvCustomTime.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomTime.dismiss();
                    }
                });
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Switching between start and end moves the wheel to that button's date;
                        // if the text fails to parse, the stack trace is printed and the wheel
                        // stays where it was.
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
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // If the start button is not checked, the change goes to the end button.
                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));
                } else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        timePickerBuilder.setContentTextSize(18);
        // Only the year, month and day wheels are shown; hour, minute and second are hidden.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);
        timePickerBuilder.setLineSpacingMultiplier(1.2f);
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0xFF24AD9D);
        pvCustomTime = timePickerBuilder.build();
    }

    /**
     * 将 yyyy.MM.dd 格式的日期字符串转换为Calendar
     *
     * @param time
     * @return
     */
    private Calendar changeTime(String time) throws ParseException {
        // 创建一个时间格式化对象
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // 将时间字符串解析为Date对象
        Date date = dateFormat.parse(time);
        // 创建一个Calendar对象，并将其设置为指定的时间
        Calendar calendar = Calendar.getInstance();
        // SimpleDateFormat is lenient by default, so an out-of-range field rolls over, for example
        // month 13 into January of the next year.
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 将日期格式化为字符串
     *
     * @param date
     * @return yyyy.MM.dd
     */
    private String getTime(Date date) {
        // Produces the same pattern that changeTime parses, so text written here can be read back
        // there.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    public static String beforeAfterDate(int num) {
        // Adds num whole days of 86,400,000 ms to the current time; the 24L makes the product a
        // long. For example, -29 gives the moment 29 days earlier.
        long time = System.currentTimeMillis() + num * 24L * 60 * 60 * 1000;
        return getStrTime(String.valueOf(time), "yyyy.MM.dd");
    }

    public static String getStrTime(String timeStamp, String timeType) {
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat(timeType);
        // Parses the millisecond string as a long, so non-numeric input throws
        // NumberFormatException; formatting uses the default time zone.
        long l = Long.valueOf(timeStamp);
        timeString = sdf.format(new Date(l));
        return timeString;
    }
}
