/*
 * Shows a paged, filterable list of service-commission reward records, where the filters are
 * policy, date range and machine number. initUI binds the views, builds the date picker, starts
 * the policy fetch and the first list request, and attaches a CommonAdapter over arrayList.
 * regUIEvent wires the filter dialog, the date field, pull-to-refresh, load-more and search. Every
 * list request goes through deposit_bonuses_list, which reads the shared fields otdDate,
 * agent_policyId and page. A page-1 response replaces arrayList; later pages append to it.
 * policy() fills policyList, which the filter dialog reads each time it opens.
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
import com.calderen.grassbusiness.bean.ActivateRewardBean;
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

public class ServiceCommissionActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.srl_uc_list)
    SmartRefreshLayout srl_uc_list;


    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;

    @BindView(R.id.rv_uc_list)
    RecyclerView rv_uc_list;

    @BindView(R.id.tv_uc_screen)
    TextView tv_uc_screen;

    @BindView(R.id.et_uc_input)
    EditText et_uc_input;

    @BindView(R.id.tv_mc_search)
    TextView tv_mc_search;

    /**
     * Built once by initCustomTimePicker and shown each time the date field is clicked.
     */
    private TimePickerView pvCustomTime;
    /**
     * Policies for the filter dialog, led by an "all" entry whose id is "0".
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private AllMachineScreenDialog screenDialog;
    /**
     * Backing list handed to the adapter, so it is only changed in place and the adapter is then
     * notified.
     */
    private ArrayList<ActivateRewardBean> arrayList = new ArrayList<>();
    private CommonAdapter<ActivateRewardBean> adapter;
    private RadioButton rb_pd_start, rb_pd_end;
    private RadioGroup rg_pd_date;
    /**
     * Date range text as "yyyy.MM.dd-yyyy.MM.dd", by default 29 days ago through today (a 30-day
     * inclusive window). Splitting on "-" yields exactly two parts only because each date uses
     * dots.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    /**
     * 1-based page index: set to 1 by every new filter, search or refresh, raised by load-more,
     * and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * "0" matches the id of the "all" entry that policy() puts first in policyList.
     */
    private String agent_policyId = "0";


    @Override
    public int getLayout() {
        return R.layout.activity_member_commission;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);

        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("服务佣金");

        // initCustomTimePicker reads this text to set the picker's upper bound, so it must be set
        // before that call.
        tv_mc_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));

        initCustomTimePicker();

        // The fetch is asynchronous; the filter dialog shows whatever policyList holds when it is
        // opened.
        policy();

        rv_uc_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Each end of otdDate is split at its dots and rejoined with dashes, turning "yyyy.MM.dd"
        // into "yyyy-MM-dd" for the request; every caller repeats this expression.
        deposit_bonuses_list(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);

        adapter = new CommonAdapter<ActivateRewardBean>(context, R.layout.item_uc_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, ActivateRewardBean model, int position) {
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);

                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);

                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);

                TextView item_tv_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);

                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);

                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);

                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);

                // Trade amount and count commission are hidden for this reward type.
                item_tv_trade_amount.setVisibility(View.GONE);

                item_tv_count_commission_amount.setVisibility(View.GONE);

                item_tv_policy_name.setText("型号：" + model.getAgent_policy().getName());

                item_tv_machine_number.setText("机具号：" + model.getMachine_number());

                item_tv_commission_amount.setText("奖励类型：服务佣金");

                item_tv_created_at.setText("奖励时间：" + model.getCreated_at());

                // The amount string is divided by 100 and shown with two decimals, so "12345"
                // displays as ¥123.45.
                item_tv_total_amount.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(model.getAmount()) / 100));
            }
        };
        rv_uc_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {

        tv_uc_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, so it sees the latest policyList.
                screenDialog = new AllMachineScreenDialog(ServiceCommissionActivity.this, policyList, new MachineScreenPolicyInterface() {
                    @Override
                    public void OnClickBack(String policyId, String snFront, String snBegin, String snEnd, String titleName) {
                        tv_uc_screen.setText(titleName);   //更新出选中的政策名称

                        agent_policyId = policyId;

                        // "page = 1" both resets the field and passes 1, so a new policy filter
                        // starts from the first page.
                        deposit_bonuses_list(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);

                    }
                });
                screenDialog.show(3);   //显示策略筛选框
            }
        });

        tv_mc_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show(); //弹出自定义时间选择器
            }
        });

        srl_uc_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; the failure callback steps it back.
                page++;

                deposit_bonuses_list(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;

                deposit_bonuses_list(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page);

            }
        });

        tv_mc_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text of et_uc_input is sent as machine_number; empty input is sent as an
                // empty string.
                deposit_bonuses_list(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                        otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);

            }
        });
    }


    public void back(View view) {
        finish();
    }


    /**
     * 服务佣金
     */
    private void deposit_bonuses_list(String agent_policy_id, String start_date, String end_date, String machine_number, int page) {
        // Builds the query from the policy id, the two dashed dates, the machine number and the
        // page. The response then either replaces arrayList (page 1) or appends to it.
        Map<String, String> map = new HashMap<>();

        map.put("policy_id", agent_policy_id);

        map.put("start_date", start_date);

        map.put("end_date", end_date);

        map.put("machine_number", machine_number);

        map.put("page", String.valueOf(page));

        NetData.showProgressDialog(this);

        NetData.HeadGet("https://api.commission.example/api/deposit_bonuses_list", map, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {

                // Both requests in this class pass the tag "uc", so this check does not tell them
                // apart.
                if (!tag.equals("uc")) return;

                // This uses the method's page parameter, captured for the callback, not the field.
                if(page==1) arrayList.clear();

                // Records sit in a "data" array nested inside a "data" object.
                JSONArray jsonArray = response.optJSONObject("data").optJSONArray("data");

                // An empty page, such as a load-more past the last record, leaves the list as it
                // is and only shows a toast.
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into text and mapped onto ActivateRewardBean
                        // by Gson.
                        ActivateRewardBean activateRewardBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ActivateRewardBean.class);

                        arrayList.add(activateRewardBean);

                    }

                } else {
                    ToastUtils.show("暂无服务佣金!");
                }

                adapter.notifyDataSetChanged();

                // Both indicators are finished because the same method serves refresh, load-more
                // and plain searches.
                srl_uc_list.finishLoadMore();

                srl_uc_list.finishRefresh();

            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (page > 1) {
                    // Inside this callback, "page" alone is the shadowing parameter, so the field
                    // has to be named through the activity.
                    ServiceCommissionActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_uc_list.finishLoadMore();
                srl_uc_list.finishRefresh();
            }
        });
    }


    /*
    * 获取政策列表
    */
    private void policy() {
        // The policy list request sends no query parameters.
        Map<String, String> map = new HashMap<>();

        NetData.HeadGet("https://api.commission.example/api/policy", map, "uc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {

                if (!tag.equals("uc")) return;

                JSONArray jsonArray = response.optJSONArray("data");

                // Entries are appended without clearing first; policy() is only called from
                // initUI, so the list is filled once.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();

                    policyBean.setName(jsonArray.optJSONObject(i).optString("name"));

                    policyBean.setId(jsonArray.optJSONObject(i).optString("id"));

                    // Fetched policies start unselected ("0"); the "all" entry below starts
                    // selected ("1").
                    policyBean.setIsSelected("0");

                    policyList.add(policyBean);
                }

                PolicyBean policyBean = new PolicyBean();

                policyBean.setId("0");

                policyBean.setName("全部");

                policyBean.setIsSelected("1");

                // Inserted after the loop at index 0, so it always leads the list whatever the
                // server returns.
                policyList.add(0, policyBean);

            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
            }
        });
    }


    /**
     * ==============================================自定义时间选择器===============================================
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();


        // date[1] is the range's end date, which is today when this runs from initUI.
        String[] date = tv_mc_date.getText().toString().split("-");

        startDate.set(1970, 0, 1);//起始时间

        Calendar endDate = Calendar.getInstance();//结束时间

        // Calendar months are 0-based, so a month part of "12" becomes 11; this caps the picker at
        // the shown end date.
        endDate.set(Integer.valueOf(date[1].split("\\.")[0]), Integer.valueOf(date[1].split("\\.")[1]) - 1, Integer.valueOf(date[1].split("\\.")[2]));//结束时间


        //时间选择器 ，自定义布局
        TimePickerBuilder pvTime = new TimePickerBuilder(ServiceCommissionActivity.this, new OnTimeSelectListener() {
            // Left empty because the choice is applied by the custom finish button instead.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


            }
        });
        pvTime.setDate(selectedDate);//注：根据需求来决定是否使用set方法
        pvTime.setRangDate(startDate, endDate);//起始终止年月日设定
        pvTime.setLayoutRes(R.layout.pickview_date, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // Receives the inflated pickview_date view; the radio button fields are only set
                // once this has run.
                final TextView tv_finish = v.findViewById(R.id.tv_finish);
                final TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                rg_pd_date = v.findViewById(R.id.rg_pd_date);
                rb_pd_start = v.findViewById(R.id.rb_pd_start);
                rb_pd_end = v.findViewById(R.id.rb_pd_end);

                // Each radio button holds one end of the range being edited, starting from the
                // current otdDate.
                rb_pd_start.setText(otdDate.split("-")[0]);
                rb_pd_end.setText(otdDate.split("-")[1]);

                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //自定义布局中的确定按钮
                        otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();

                        // The picker is not rebuilt, so its upper bound stays at the end date read
                        // when it was built.
                        tv_mc_date.setText(otdDate);

                        // Applying a new range restarts paging at 1.
                        deposit_bonuses_list(agent_policyId, otdDate.split("-")[0].split("\\.")[0] + "-" + otdDate.split("-")[0].split("\\.")[1] + "-" + otdDate.split("-")[0].split("\\.")[2],
                                otdDate.split("-")[1].split("\\.")[0] + "-" + otdDate.split("-")[1].split("\\.")[1] + "-" + otdDate.split("-")[1].split("\\.")[2], et_uc_input.getText().toString(), page = 1);


                        pvCustomTime.dismiss();

                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });

                rg_pd_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {

                        // Switching between start and end moves the wheels to that button's saved
                        // date.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_pd_start) {
                            try {
                                pvCustomTime.setDate(changeTime(rb_pd_start.getText().toString()));
                            } catch (ParseException e) {
                                // A date that cannot be parsed is only logged, and the wheels stay
                                // where they are.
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
        // Each wheel movement rewrites whichever radio button is checked, so finishing takes the
        // last scrolled values.
        pvTime.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

                if (rb_pd_start.isChecked()) {
                    rb_pd_start.setText(getTime(date));

                } else {
                    rb_pd_end.setText(getTime(date));
                }
            }
        });
        pvTime.setContentTextSize(18);

        // Only year, month and day wheels are shown.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});//显示：年月日

        pvTime.setLabel("年", "月", "日", null, null, null);

        pvTime.setLineSpacingMultiplier(1.2f);

        pvTime.setTextXOffset(0, 0, 0, 40, 0, -40);

        pvTime.isCenterLabel(false);

        pvTime.setDividerColor(0xff24ad9d);

        pvCustomTime = pvTime.build();
    }


    /**
     * 改变打开时间
     *
     * @param date
     * @throws ParseException
     */
    private Calendar changeTime(String date) throws ParseException {

        // Uses the same "yyyy.MM.dd" pattern as getTime, so text written by one is parsed by the
        // other.
        Date d = new SimpleDateFormat("yyyy.MM.dd").parse(date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);//用Date对象初始化

        return calendar;
    }

    /**
     * 获取时间格式
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The pattern matches the range text held in the radio buttons and otdDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }


    /**
     * 得到相对今天偏移 d 天的日期
     *
     * @param d
     * @return
     */
    public static String beforeAfterDate(int d) {
        // The 24L factor keeps the math in long: for d = -29 the offset is 2,505,600,000 ms, which
        // is past the int maximum of 2,147,483,647.
        return getStrTime(String.valueOf(System.currentTimeMillis() + d * 24L * 60L * 60L * 1000L), "yyyy.MM.dd");
    }

    /**
     * 时间戳转化为时间
     *
     * @param timeStamp
     * @param format
     * @return
     */
    public static String getStrTime(String timeStamp, String format) {
        // Formats in the device's default time zone, so the date can differ from the UTC date near
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

}
