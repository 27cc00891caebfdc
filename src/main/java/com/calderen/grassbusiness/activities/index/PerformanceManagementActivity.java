/*
 * Shows sales performance over a date range in two views picked by tabs: a team view (identityType
 * "1") and a union view ("2"). Loading starts in user_policy, which fetches the policy list and
 * takes its first entry as agent_policyId. It then asks achievement_total for the headline figures
 * and user_list or union_list for page 1 of the per-member rows. The range is kept as text
 * "yyyy.MM.dd-yyyy.MM.dd" in tv_pm_date, and every request rebuilds "yyyy-MM-dd" start and end
 * values from that text. Picking a policy, confirming a range, refreshing and loading more all
 * send the same totals-plus-list pair, using the shared fields page, identityType and
 * agent_policyId.
 */
package com.calderen.grassbusiness.activities.index;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PerformanceManagementBean;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
import com.calderen.grassbusiness.view.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CommonPopupWindow.ViewInterface so that the policy popup's inflated layout is handed
 * back through getChildView, where its list is wired up.
 */
public class PerformanceManagementActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    private Typeface tf;
    /**
     * Selects both the list endpoint and which pair of totals is shown: "1" means user_list and
     * the team figures, and any other value means union_list and the union figures. It starts at
     * "1" to match the first tab.
     */
    private String identityType = "1";
    /**
     * Id of the policy currently in use. It is sent as agent_policy_id on every totals and list
     * request, and it stays null until user_policy gets a non-empty list.
     */
    private String agent_policyId;
    private String[] title = {"我的创客", "我的联盟"};
    private ArrayList<CustomTabEntity> titleList = new ArrayList<>();
    private CommonPopupWindow popupWindow;
    /**
     * Backs the popup's adapter. At most one entry should have isSelected "1": user_policy marks
     * index 0, and a click in the popup moves the mark.
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    private CommonAdapter<PolicyBean> policyAdapter;
    /**
     * Rows for the list adapter. Page 1 replaces its contents and later pages append to it.
     */
    private ArrayList<PerformanceManagementBean> arrayList = new ArrayList<>();
    private CommonAdapter<PerformanceManagementBean> adapter;
    /**
     * Last page requested for the list. load-more increments it, refresh and every list call set
     * it, and a failed load-more steps it back.
     */
    private int page = 1;
    private String union_trade_amount;
    private String team_trade_amount;
    private String union_trade_count;
    private String team_trade_count;
    private TimePickerView pvCustomTime;
    private RadioButton rb_pd_start;
    private RadioButton rb_pd_end;
    /**
     * Range held by the picker, initialised to 29 days back through today, which covers 30
     * calendar days. It seeds the two radio buttons when the picker layout is built, and it is
     * rewritten only when Finish is pressed.
     */
    private String otdDate = beforeAfterDate(-29) + "-" + beforeAfterDate(0);
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_pm_date)
    TextView tv_pm_date;
    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;
    @BindView(R.id.ctl_mo_title)
    CommonTabLayout ctl_mo_title;
    @BindView(R.id.srl_index)
    SmartRefreshLayout srl_index;
    @BindView(R.id.tv_pm_profit_total)
    TextView tv_pm_profit_total;
    @BindView(R.id.tv_pm_today_profit)
    TextView tv_pm_today_profit;
    @BindView(R.id.tv_pm_yesterday_profit)
    TextView tv_pm_yesterday_profit;
    @BindView(R.id.rv_pm_list)
    RecyclerView rv_pm_list;

    @Override
    public int getLayout() {
        return R.layout.activity_performance_management;
    }

    @Override
    public void initUI() {
        // Binding must come first, because every later step uses the @BindView fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setLightStatusBar(this, false, false);
        tv_project_title.setText("业绩管理");
        tf = Typeface.createFromAsset(getAssets(), "fonts/din_medium.ttf");//加载本地字体库，然后就可以设置字体了
        tv_pm_profit_total.setTypeface(tf);
        tv_pm_today_profit.setTypeface(tf);
        tv_pm_yesterday_profit.setTypeface(tf);
        // Hides the tab bar only when the stored flag is exactly "0". A missing flag reads as ""
        // and leaves the tabs visible.
        if ("0".equals(PropertiesUtil.getInstance().getString("is_union_master", ""))) {
            ctl_mo_title.setVisibility(View.GONE);
        }
        //将Tab按钮展示的文字用arraylist装起来
        for (int i = 0; i < title.length; i++) {
            titleList.add(new TabEntity(title[i]));
        }
        ctl_mo_title.setTabData(titleList);
        // This must run before initCustomTimePicker, which parses this text to get the picker's
        // upper bound.
        tv_pm_date.setText(beforeAfterDate(-29) + "-" + beforeAfterDate(0));
        initCustomTimePicker();
        rv_pm_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Starts the chain for the team view: the policy list, then the totals and page 1 of the
        // rows.
        user_policy(identityType);
        adapter = new CommonAdapter<PerformanceManagementBean>(context, R.layout.item_pm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, PerformanceManagementBean performanceBean, int position) {
                TextView item_tv_pm_name = holder.getView(R.id.item_tv_pm_name);
                TextView item_tv_pm_trade_amount_total = holder.getView(R.id.item_tv_pm_trade_amount_total);
                TextView item_tv_pm_trade_count_total = holder.getView(R.id.item_tv_pm_trade_count_total);
                TextView item_tv_pm_act_count = holder.getView(R.id.item_tv_pm_act_count);
                item_tv_pm_name.setText(performanceBean.getName());
                // The server sends amounts in hundredths, so they are divided by 100 and shown
                // with two decimals. For example, "12345" becomes "123.45". A value Double.valueOf
                // cannot parse throws here.
                item_tv_pm_trade_amount_total.setText(new DecimalFormat("#0.00").format(Double.valueOf(performanceBean.getTrade_amount_total()) / 100));
                item_tv_pm_trade_count_total.setText(performanceBean.getTrade_count_total());
                // The last column shows machine_count_total. Both count columns display the
                // strings exactly as received.
                item_tv_pm_act_count.setText(performanceBean.getMachine_count_total());
            }
        };
        rv_pm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_em_policy_list.setOnClickListener(new View.OnClickListener() {//选择政策
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });
        tv_pm_date.setOnClickListener(new View.OnClickListener() {//选择时间
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        // Switching tabs reloads the policies for the new type. That request then reloads the
        // totals and page 1 of the matching list, replacing rows from the other view.
        ctl_mo_title.setOnTabSelectListener(new OnTabSelectListener() {//我的创客我的联盟
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    identityType = "1";
                    user_policy(identityType);
                } else {
                    identityType = "2";
                    user_policy(identityType);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        srl_index.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the request appends to the list;
                // a failed request steps it back. The totals are fetched again with the same range.
                page++;
                if ("1".equals(identityType)) {//我的创客
                    user_list(agent_policyId,
                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                            page);
                } else {
                    union_list(agent_policyId,
                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                            page);
                }
                achievement_total(agent_policyId,
                        tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the call, so page 1 clears the list instead of appending to it.
                page = 1;
                if ("1".equals(identityType)) {//我的创客
                    user_list(agent_policyId,
                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                            page);
                } else {
                    union_list(agent_policyId,
                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                            page);
                }
                achievement_total(agent_policyId,
                        tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
            }
        });
    }

    //获取政策组
    private void user_policy(String identity_type) {
        // Fetches the policies for identity_type. On success it rebuilds policyList with the first
        // entry selected and adopts that entry's id, then loads the totals and page 1 of the list
        // for it.
        Map<String, String> params = new HashMap<>();
        params.put("type", identity_type);
        NetData.HeadGet("https://api.performance.example/api/achievement/user_policy", params, "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                // Every request in this screen uses the tag "pm", so this check only drops
                // callbacks that carry some other tag.
                if (!tag.equals("pm")) return;
                policyList.clear();
                JSONArray array = jsonObj.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(array.optJSONObject(i).optString("name"));
                    policyBean.setId(array.optJSONObject(i).optString("id"));
                    if (i == 0) {
                        policyBean.setIsSelected("1");
                    } else {
                        policyBean.setIsSelected("0");
                    }
                    policyList.add(policyBean);
                }
                // With no policies, agent_policyId, the label, the totals and the rows all keep
                // their earlier values, and no further request is made.
                if (policyList.isEmpty()) return;
                tv_em_policy_list.setText(policyList.get(0).getName());
                agent_policyId = policyList.get(0).getId();
                achievement_total(policyList.get(0).getId(),
                        tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                        tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
                // This branches on the parameter rather than the field. Both hold the same value
                // when the call comes from initUI or a tab switch.
                if("1".equals(identity_type)){
                    user_list(policyList.get(0).getId(),
                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                            1);
                }else {
                    union_list(policyList.get(0).getId(),
                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                            1);
                }
            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
            }
        });
    }

    //　联盟、团队销售业绩概览
    private void achievement_total(String agent_policyId, String start_time, String end_time) {
        // Fetches the headline figures for one policy and range. total_amount is shown with a "¥"
        // prefix, and the other two views show the team or union amount and count, depending on
        // identityType at the time the reply arrives.
        Map<String, String> params = new HashMap<>();
        params.put("agent_policy_id", agent_policyId);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        NetData.HeadGet("https://api.performance.example/api/achievement/achievement_total", params, "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                if (!tag.equals("pm")) return;
                JSONObject object = jsonObj.optJSONObject("data");
                // Same hundredths-to-currency conversion as the list rows: for example, "500"
                // becomes "5.00".
                tv_pm_profit_total.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(object.optString("total_amount")) / 100));//销售额
                union_trade_amount = new DecimalFormat("#0.00").format(Double.valueOf(object.optString("union_trade_amount")) / 100);
                team_trade_amount = new DecimalFormat("#0.00").format(Double.valueOf(object.optString("team_trade_amount")) / 100);
                union_trade_count = object.optString("union_trade_count");
                team_trade_count = object.optString("team_trade_count");
                // All four figures are stored, but only the pair matching the current view is
                // displayed.
                if ("1".equals(identityType)) {
                    tv_pm_today_profit.setText(team_trade_amount);
                    tv_pm_yesterday_profit.setText(team_trade_count);
                } else {
                    tv_pm_today_profit.setText(union_trade_amount);
                    tv_pm_yesterday_profit.setText(union_trade_count);
                }
            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
            }
        });
    }

    //　团队下级销售业绩概览列表
    private void user_list(String agent_policyId, String start_time, String end_time, final int page) {
        // Keeps the field in step with the page being requested, so a page-1 call from the popup
        // or the picker also resets the load-more counter.
        this.page = page;
        // page 1 replaces the list and any later page appends to it. Both the refresh and the
        // load-more indicators are finished, because either one may have started the call. The
        // failure path finishes them too, so the spinner always stops, and steps a failed
        // load-more's page back so that the next load more asks for it again.
        Map<String, String> params = new HashMap<>();
        params.put("agent_policy_id", agent_policyId);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.performance.example/api/achievement/user_list", params, "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                if (!tag.equals("pm")) return;
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject object = jsonObj.optJSONObject("data");
                JSONArray jsonArray = object.optJSONArray("data");
                // An empty page adds nothing, but the adapter is still notified and both
                // indicators are still finished.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row is mapped onto PerformanceManagementBean by Gson, using the
                        // JSON field names.
                        PerformanceManagementBean performanceManagementBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), PerformanceManagementBean.class);
                        arrayList.add(performanceManagementBean);
                    }
                }
                adapter.notifyDataSetChanged();
                srl_index.finishRefresh();
                srl_index.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
                if (page > 1) {
                    PerformanceManagementActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_index.finishRefresh();
                srl_index.finishLoadMore();
            }
        });
    }

    //　联盟下级销售业绩概览列表
    private void union_list(String agent_policyId, String start_time, String end_time, final int page) {
        // Same flow as user_list, but for the union endpoint: page 1 replaces the rows and later
        // pages append. Both indicators are finished on success and on failure, and a failed later
        // page steps page back by one.
        this.page = page;
        Map<String, String> params = new HashMap<>();
        params.put("agent_policy_id", agent_policyId);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.performance.example/api/achievement/union_list", params, "pm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObj, String tag) {
                if (!tag.equals("pm")) return;
                // Cleared only on page 1, so a load-more keeps the rows already shown.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject object = jsonObj.optJSONObject("data");
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PerformanceManagementBean performanceManagementBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), PerformanceManagementBean.class);
                        arrayList.add(performanceManagementBean);
                    }
                }
                adapter.notifyDataSetChanged();
                srl_index.finishRefresh();
                srl_index.finishLoadMore();
            }

            @Override
            public void failed(JSONObject jsonObj) {
                ToastUtils.show(jsonObj.optString("message"));
                // Steps back only when a later page fails. A failed page 1 leaves page at 1.
                if (page > 1) {
                    PerformanceManagementActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_index.finishRefresh();
                srl_index.finishLoadMore();
            }
        });
    }

    public void showDownPop(View v) {
        // A second tap while the popup is open is ignored. Otherwise a new popup is built each
        // time, so getChildView builds a fresh adapter over the same policyList.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置弹窗内容的宽And高
                .setAnimationStyle(R.style.AnimDown)//设置动画
                .setViewOnclickListener(this)//设置弹窗的监听
                .setOutsideTouchable(true)//设置外部点击关闭
                .create();
        popupWindow.showAsDropDown(v);
    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        // Closes this screen. The clicked view is not used.
        finish();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the policy layout is handled; any other layout id is left untouched.
        if (layoutResId == R.layout.pop_policy) {
            RecyclerView rv_list = view.findViewById(R.id.rv_p_list);
            rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter wraps policyList itself, so the selection flags changed in the click
            // handler show up after notifyDataSetChanged.
            policyAdapter = new CommonAdapter<PolicyBean>(this, R.layout.item_pop_policy, policyList) {
                @Override
                protected void convert(final ViewHolder holder, final PolicyBean policyBean, final int position) {
                    final TextView tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    final ImageView iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);
                    tv_policy_name.setText(policyBean.getName());
                    if ("1".equals(policyBean.getIsSelected())) {
                        iv_policy_state.setVisibility(View.VISIBLE);
                    } else {
                        iv_policy_state.setVisibility(View.GONE);
                    }
                    tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears every mark before setting the clicked one, so exactly one
                            // entry stays marked.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();
                            // Stores the chosen position as a string under "policy" in
                            // PropertiesUtil.
                            PropertiesUtil.getInstance().setString("policy", String.valueOf(position));
                            agent_policyId = policyBean.getId();
                            // Reloads the totals and page 1 of the current view's list for the
                            // chosen policy and the range currently shown. The label is then
                            // updated and the popup dismissed.
                            achievement_total(agent_policyId,
                                    tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                                    tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
                            if("1".equals(identityType)){
                                user_list(agent_policyId,
                                        tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                                        tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                                        1);
                            }else {
                                union_list(agent_policyId,
                                        tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                                        tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                                        1);
                            }
                            tv_em_policy_list.setText(policyBean.getName());
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_list.setAdapter(policyAdapter);
        }
    }

    /**
     * 当前日期上加减N天
     *
     * @param day
     * @return
     */
    public static String beforeAfterDate(int day) {
        // day is cast to long before the multiplication. In int arithmetic, 29 * 86400000 =
        // 2505600000 would overflow the int limit of 2147483647. For example, day = -29 moves the
        // time 29 full days earlier, and the result is formatted as "yyyy.MM.dd".
        long currentTime = System.currentTimeMillis() + (long) day * 24 * 60 * 60 * 1000;
        return getStrTime(String.valueOf(currentTime), "yyyy.MM.dd");
    }

    /**
     * 时间戳转换成字符窜
     *
     * @param cc_time
     * @return
     */
    public static String getStrTime(String cc_time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // cc_time must be a decimal count of milliseconds; Long.valueOf throws
        // NumberFormatException otherwise. The pattern is applied with SimpleDateFormat's default
        // locale and time zone.
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the same "yyyy.MM.dd" shape as tv_pm_date. The range parsing splits on "." and "-",
        // so it depends on this format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    private void initCustomTimePicker() {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String dateRange = tv_pm_date.getText().toString();
        String[] date = dateRange.split("-");
        // The lower bound is fixed. The upper bound comes from the end of the displayed range,
        // which at build time is today.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Parses the end date "yyyy.MM.dd" back into numbers. One is subtracted from the month
        // because Calendar months start at 0; for example, month "03" becomes 2.
        endDate.set(Integer.valueOf(date[1].split("\\.")[0]), Integer.valueOf(date[1].split("\\.")[1]) - 1, Integer.valueOf(date[1].split("\\.")[2]));
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickview_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        rb_pd_start = v.findViewById(R.id.rb_pd_start);
                        rb_pd_end = v.findViewById(R.id.rb_pd_end);
                        // The two radio buttons show the range's start and end. Scrolling the
                        // wheels rewrites whichever of the two is checked.
                        rb_pd_start.setText(otdDate.split("-")[0]);
                        rb_pd_end.setText(otdDate.split("-")[1]);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The range is committed only here. Scrolling alone changes just
                                // the button texts, and Cancel leaves otdDate and tv_pm_date as
                                // they were.
                                otdDate = rb_pd_start.getText().toString() + "-" + rb_pd_end.getText().toString();
                                tv_pm_date.setText(otdDate);
                                // Reloads the totals and page 1 of the current view for the new
                                // range, using the policy already chosen.
                                achievement_total(agent_policyId,
                                        tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                                        tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2]);
                                if("1".equals(identityType)){
                                    user_list(agent_policyId,
                                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                                            1);
                                }else {
                                    union_list(agent_policyId,
                                            tv_pm_date.getText().toString().split("-")[0].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[0].split("\\.")[2],
                                            tv_pm_date.getText().toString().split("-")[1].split("\\.")[0] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[1] + "-" + tv_pm_date.getText().toString().split("-")[1].split("\\.")[2],
                                            1);
                                }
                                pvCustomTime.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Writes into the start button only when it is checked. In every other
                        // case, including when neither button is checked, the end button is
                        // updated.
                        if (rb_pd_start.isChecked()) {
                            rb_pd_start.setText(getTime(date));
                        } else {
                            rb_pd_end.setText(getTime(date));
                        }
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }
}
