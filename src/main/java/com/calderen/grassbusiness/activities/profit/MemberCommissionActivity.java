/*
 * Shows a paged list of member VIP reward commissions, filtered by machine policy, reward type, a
 * date range and a machine-number search. Every load goes through vip_bonuses, which takes the
 * range held in otdDate as "yyyy.MM.dd-yyyy.MM.dd", rewrites each half as "yyyy-MM-dd" and sends
 * it with the current filter fields and a page number. The filter dialog, the search button, the
 * date picker's finish button and pull-to-refresh all start again at page 1, while load-more moves
 * the page forward. Results are added to arrayList, the same list handed to the adapter, so the
 * screen changes only through that instance followed by notifyDataSetChanged.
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
import com.calderen.grassbusiness.bean.MemberCommissionBean;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.bean.RewardTypeBean;
import com.calderen.grassbusiness.dialog.MemberScreenDialog;
import com.calderen.grassbusiness.interfaces.RewardPolicyScreenInterface;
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

public class MemberCommissionActivity extends GDSBaseActivity {

    /**
     * Shows the chosen range; its end date, as set in initUI, also becomes the upper limit of the
     * date picker.
     */
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    /**
     * Read fresh at each request and sent as machine_number, so typed text takes effect only when
     * a load runs.
     */
    @BindView(R.id.et_uc_input)
    EditText et_uc_input;
    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;
    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;
    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;
    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    /**
     * The adapter is built on this same list, so every load mutates it in place rather than
     * replacing it.
     */
    private ArrayList<MemberCommissionBean> arrayList = new ArrayList<>();
    private CommonAdapter<MemberCommissionBean> adapter;
    private TimePickerView pvCustomTime;
    /**
     * Assigned when the picker's custom layout is inflated; which of the two buttons is checked
     * decides which end of the range the wheel edits.
     */
    private RadioGroup rg_pd_date;
    private RadioButton rb_pd_start, rb_pd_end;

    private ArrayList<PolicyBean> policyList = new ArrayList<>(); //机型列表
    private ArrayList<RewardTypeBean> rewardList = new ArrayList<>(); //奖励类型列表
    /**
     * Parallel to rewardId: name i pairs with id i, and reward() loops over this array's length,
     * so rewardId needs at least as many entries.
     */
    private String[] rewardType = {"全部", "1个月VIP", "3个月VIP", "4个月VIP", "半年VIP", "一年VIP"};
    private String[] rewardId = {"0", "1", "3", "4", "6", "12"};

    /**
     * Starts 29 days back and ends today, 30 days counting both ends; the dates use dots, so the
     * single dash is the only place split("-") cuts.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    /**
     * Page that the next load-more request will ask for; a request for page 1 replaces the list
     * instead of appending.
     */
    private int page = 1;

    //筛选条件
    private String agent_policyId = "0"; //全部
    /**
     * Sent as the "type" parameter; "0" matches the first entry built by reward(), which starts
     * selected.
     */
    private String reward_type_id = "0";

    /**
     * Rebuilt on every tap of the filter button with the current lists.
     */
    private MemberScreenDialog memberScreenDialog; //会员筛选dialog

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true,false);

        tv_project_title.setText("会员佣金");
        // Same expression as otdDate's initial value, so the label and the state start out equal.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        // Has to run after the label is set above, because it parses the label's end date for the
        // picker limit.
        initCustomTimePicker(); //初始化选择时间弹窗
        // Fills policyList asynchronously; until it returns, the filter dialog gets an empty list.
        policy(); //初始化机型列表
        reward(); //初始化奖励类型列表

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)); //设置rv样式
        // Initial load of page 1. Each half of otdDate is split on dots and rejoined with dashes,
        // turning yyyy.MM.dd into yyyy-MM-dd; every call site repeats this expression.
        vip_bonuses(agent_policyId,reward_type_id,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page); //会员佣金
        adapter = new CommonAdapter<MemberCommissionBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, MemberCommissionBean t, int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount); //奖励类型
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount); //交易额
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at); //奖励时间

                // The count-commission and trade-amount rows of the shared item layout stay hidden
                // on this screen.
                item_tv_count_commission_amount.setVisibility(View.GONE);
                item_tv_trade_amount.setVisibility(View.GONE);

                item_tv_policy_name.setText("型号：" + t.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + t.getMachine_number());

                // Types "1", "3", "4" and "6" get their own labels; any other value, "12" from
                // rewardId included, falls through to the one-year label.
                if ("1".equals(t.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP一个月奖励");
                } else if ("3".equals(t.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP三个月奖励");
                } else if ("4".equals(t.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP四个月奖励");
                } else if ("6".equals(t.getType())) {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP半年奖励");
                } else {
                    item_tv_trade_commission_amount.setText("奖励类型：VIP一年奖励");
                }

                item_tv_created_at.setText("奖励时间：" + t.getCreated_at());
                // The amount is taken as hundredths: 1250 gives 12.5 and shows as ¥12.50, and the
                // #0.00 pattern keeps a leading zero, so 5 shows as ¥0.05.
                item_tv_total_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(t.getAmount()) / 100.0));
            }
        };
        rv_uc_list.setAdapter(adapter);
    }


    @Override
    public void regUIEvent() {

        tv_uc_screen.setOnClickListener(new View.OnClickListener() { //筛选
            @Override
            public void onClick(View v) {
                // The callback stores the chosen policy and type ids and reloads; the label text
                // comes back from the dialog ready-made.
                memberScreenDialog = new MemberScreenDialog(MemberCommissionActivity.this, policyList,rewardList, new RewardPolicyScreenInterface() {
                    @Override
                    public void OnClickBack(String policyId, String typeId, String rewardName, String screenText) {
                        tv_uc_screen.setText(screenText);
                        agent_policyId = policyId;
                        reward_type_id = typeId;

                        // The assignment inside the argument list resets the page field and passes
                        // 1, so a new filter always starts from the first page.
                        vip_bonuses(agent_policyId,reward_type_id,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page = 1); //会员佣金
                    }
                });
                memberScreenDialog.show(3);
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() { //选择日期
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() { //点击搜索
            @Override
            public void onClick(View v) {
                // Search reuses the current filters and date range with the box's text, starting
                // again at page 1.
                vip_bonuses(agent_policyId,reward_type_id,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page = 1); //会员佣金
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() { //刷新加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the failed callback in vip_bonuses
                // steps it back.
                page++;
                vip_bonuses(agent_policyId,reward_type_id,otdDate.split("-")[0].split("\\.")[0]+"-"+otdDate.split("-")[0].split("\\.")[1]+"-"+otdDate.split("-")[0].split("\\.")[2],otdDate.split("-")[1].split("\\.")[0]+"-"+otdDate.split("-")[1].split("\\.")[1]+"-"+otdDate.split("-")[1].split("\\.")[2],et_uc_input.getText().toString(),page); //会员佣金
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1, which clears the list once the response arrives.
                page = 1;
                vip_bonuses(agent_policyId, reward_type_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page); //会员佣金
            }
        });
    }


    /**
     * 会员佣金列表
     */
    private void vip_bonuses(String policy_id, String type, String start_date, String end_date, String machine_number, int page) {

        // Every value is sent as a string, the page through String.valueOf.
        Map<String, String> map = new HashMap<>();
        map.put("policy_id", policy_id);
        map.put("type", type);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("machine_number", machine_number);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/vip_bonuses", map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Responses carrying any tag other than "mc" are ignored.
                if (!tag.equals("mc")) {
                    return;
                }
                // This page is the parameter, the page that was requested, not the field that may
                // have changed since; only page 1 clears, so later pages append.
                if (page == 1) {
                    arrayList.clear();
                }

                // Records are read from the array nested at data.data in the response.
                JSONArray data = jsonObject.optJSONObject("data").optJSONArray("data");
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        MemberCommissionBean memberCommissionBean = new Gson().fromJson(data.optJSONObject(i).toString(), MemberCommissionBean.class);
                        arrayList.add(memberCommissionBean);
                    }
                } else {
                    // On page 1 the list was already cleared above, so an empty first page leaves
                    // the screen empty as well as showing the message.
                    ToastUtils.show("暂无会员佣金!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run, so whichever gesture started the load, refresh or
                // load-more, is ended.
                srl_uc_list.finishRefresh();
                srl_uc_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (page > 1) {
                    MemberCommissionActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishRefresh();
                srl_uc_list.finishLoadMore();
            }
        });
    }

    /**
     * 机型列表
     */
    private void policy() {
        // The request sends no query parameters.
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.example/api/policy", map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("mc")) {
                    return;
                }
                // Each entry's name and id become a PolicyBean that starts unselected.
                JSONArray data = jsonObject.optJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(data.optJSONObject(i).optString("name"));
                    policyBean.setId(data.optJSONObject(i).optString("id"));
                    policyBean.setIsSelected("0");
                    policyList.add(policyBean);
                }
                // The "all" entry with id "0" is put at index 0 and marked selected, matching the
                // default agent_policyId; the list is only appended to, so it relies on being
                // filled once, from initUI.
                PolicyBean policyBean = new PolicyBean();
                policyBean.setId("0");
                policyBean.setName("全部");
                policyBean.setIsSelected("1");
                policyList.add(0, policyBean);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    private void reward() { //初始化奖励类型
        for (int i = 0; i < rewardType.length; i++) {
            RewardTypeBean rewardTypeBean = new RewardTypeBean();
            rewardTypeBean.setId(rewardId[i]);
            rewardTypeBean.setName(rewardType[i]);
            // Index 0 is preselected, matching the default reward_type_id of "0".
            if(i==0){
                rewardTypeBean.setIsSelected("1");
            }else{
                rewardTypeBean.setIsSelected("0");
            }
            rewardList.add(rewardTypeBean);
        }
    }


    private void initCustomTimePicker() { //初始化选择时间弹窗
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Lower limit of the wheel; Calendar months start at 0, so 0 is January.
        startDate.set(1970,0,1);
        Calendar endDate = Calendar.getInstance();
        // Upper limit is the end half of the label, "yyyy.MM.dd"; the month has 1 taken off
        // because Calendar counts from 0, so "03" becomes 2.
        endDate.set(Integer.valueOf(tv_mc_date.getText().toString().split("-")[1].split("\\.")[0]), Integer.valueOf(tv_mc_date.getText().toString().split("-")[1].split("\\.")[1]) - 1, Integer.valueOf(tv_mc_date.getText().toString().split("-")[1].split("\\.")[2]));
        //时间选择器 ，自定义布局
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Left empty: chosen dates reach the screen through the time-change listener and the
            // finish button instead.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        });
        timePickerBuilder.setDate(selectedDate).setRangDate(startDate, endDate);
        timePickerBuilder.setLayoutRes(R.layout.pickview_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                final TextView tv_pd_finish = v.findViewById(R.id.tv_finish);
                TextView tv_pd_cancel = v.findViewById(R.id.tv_cancel);
                // These fields are used later by the time-change listener and the finish button,
                // so they must be set here before either runs.
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // Each button starts with its half of the current range.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tv_pd_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons hold yyyy.MM.dd text, so the joined string keeps the form
                        // that every split expression expects.
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                        tv_mc_date.setText(otdDate);

                        // A new range reloads from page 1 with the current filters.
                        vip_bonuses(agent_policyId, reward_type_id, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2], otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1); //会员佣金

                        pvCustomTime.dismiss();
                    }
                });
                tv_pd_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomTime.dismiss();
                    }
                });
                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) { //选择条件后弹窗计量条移动指定时间
                        // Parse failures are only logged, leaving the wheel where it is.
                        if (group.getCheckedRadioButtonId() == R.id.rb_pd_start) { //前往指定时间
                            // Moves the wheel to the date already written on the newly checked
                            // button, parsed through changeTime.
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
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() { //计量条变化回调
            @Override
            public void onTimeSelectChanged(Date date) {

                // Writes the wheel's date into the checked button; whenever the start button is
                // not checked, the end button receives it.
                if (rb_pd_start.isChecked()) { //开始日期
                    rb_pd_start.setText(getTime(date));
                } else {
                    rb_pd_end.setText(getTime(date));
                }

            }
        });

        timePickerBuilder.setContentTextSize(18);//滚轮文字大小
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//分别对应年月日时分秒，只显示年月日
        timePickerBuilder.setLabel("年", "月", "日", null, null, null);//设置单位文字
        timePickerBuilder.setLineSpacingMultiplier(1.2f);//设置两横线上下间隔
        timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0, -40);//设置文字横向偏移
        timePickerBuilder.isCenterLabel(false);//设置是否只显示中间选中项的单位
        timePickerBuilder.setDividerColor(0xFF24AD9D);//设置分割线的颜色
        // The built picker is kept in the field that the date label's click and the finish and
        // cancel buttons use.
        pvCustomTime = timePickerBuilder.build();

    }

    /**
     * Parses "yyyy.MM.dd" with the default time zone, at midnight of that day; text that does not
     * begin with that pattern throws ParseException.
     */
    private Calendar changeTime(String time) throws ParseException { //String转Calendar
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date date = format.parse(time);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Uses the same pattern as changeTime, so text written here parses back there.
     */
    private String getTime(Date date) {//Date转yyyy.MM.dd格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Moves the current instant by whole 24-hour steps: -29 subtracts 29 × 86,400,000 =
     * 2,505,600,000 ms, then formats the result as yyyy.MM.dd.
     */
    public static String beforeAfterDate(int day) {
        long time = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * day);
        return getStrTime(time + "", "yyyy.MM.dd");
    }

    /**
     * The time arrives as a decimal string of epoch milliseconds; Long.valueOf throws
     * NumberFormatException on anything else, and formatting uses the default time zone.
     */
    public static String getStrTime(String cc_time, String form) {

        SimpleDateFormat sdf = new SimpleDateFormat(form);

        String re_StrTime = sdf.format(new Date(Long.valueOf(cc_time)));

        return re_StrTime;

    }

    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;

    }
}
