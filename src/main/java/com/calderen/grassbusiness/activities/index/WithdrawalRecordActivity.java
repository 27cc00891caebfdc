/*
 * Shows the user's withdrawal records as a paged list, filtered by income type, with
 * pull-to-refresh and load-more. incomeType() builds the filter choices once, and the filter
 * dialog hands back a type id that is kept in incomeType_id and used by every later request.
 * withdraw() sets the shared page field; a response for page 1 replaces the list and any later
 * page appends to it. When a request fails, a load-more page is stepped back. Each row shows the
 * withdrawn amount, the tax withheld, the fee, the source, the request and acceptance times, and
 * the status.
 */
package com.calderen.grassbusiness.activities.index;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.bean.WithdrawalRecordBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录页
 */
public class WithdrawalRecordActivity extends GDSBaseActivity {

    //项目标题
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    //提现记录列表
    @BindView(R.id.rv_wr_list)
    RecyclerView rv_wr_list;
    //筛选
    @BindView(R.id.tv_wr_screen)
    TextView tv_wr_screen;
    //刷新
    @BindView(R.id.srl_wr_list)
    SmartRefreshLayout srl_wr_list;

    //收入类型
    private String[] incomeType = {"全部", "奖金提现", "佣金提现", "创业金提现"};
    /**
     * Parallel to incomeType: index i pairs a label with its id, so id "0" goes with the first
     * label. Both arrays must keep the same length, because incomeType() indexes both by
     * incomeType's length.
     */
    private String[] incomeTypeId = {"0", "1", "2", "3"};
    private ArrayList<WithdrawalRecordBean> arrayList = new ArrayList<>();
    /**
     * Filled once in initUI and passed to the filter dialog each time it opens.
     */
    private ArrayList<PolicyBean> incomeTypeList = new ArrayList<>();
    //提现记录列表
    private CommonAdapter<WithdrawalRecordBean> adapter;
    /**
     * A new dialog is built on every tap of the filter button.
     */
    private AllMachineScreenDialog screenDialog;
    //分页参数
    private int page = 1;
    //筛选参数
    private String incomeType_id = "0";

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        tv_project_title.setText("提现记录");

        // Builds the filter choices before any tap can open the dialog that reads them.
        incomeType();

        rv_wr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The first load uses filter "0" and page 1. The adapter it redraws is assigned just
        // below, before any response is expected.
        withdraw(incomeType_id,1);
        adapter = new CommonAdapter<WithdrawalRecordBean>(context, R.layout.item_wr_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, WithdrawalRecordBean record, final int position) {
                TextView item_tv_presentation = holder.getView(R.id.item_tv_presentation);
                TextView item_tv_service_charge = holder.getView(R.id.item_tv_service_charge);
                TextView item_tv_source_withdrawal = holder.getView(R.id.item_tv_source_withdrawal);
                TextView item_tv_application_time = holder.getView(R.id.item_tv_application_time);
                TextView item_tv_time_acceptance = holder.getView(R.id.item_tv_time_acceptance);
                TextView item_tv_withdrawal = holder.getView(R.id.item_tv_withdrawal);
                TextView item_tv_withdrawal_status = holder.getView(R.id.item_tv_withdrawal_status);

                //代缴税金额(提现金额*代征点)
                DecimalFormat df = new DecimalFormat("#0.00");
                // Tax withheld is the amount in yuan, rounded to two decimals, times tax_point.
                // For example, amount "10000" with tax_point "0.06" gives 100.00 × 0.06 = 6.0,
                // shown with two decimals as ¥6.00.
                float tax = Float.valueOf(df.format(Double.valueOf(record.getAmount()) / 100)) * Float.valueOf(record.getTax_point());

                //提现金额
                df = new DecimalFormat("#0.00");
                // The amount is in cents, e.g. "150000" gives 1500.0, shown as ¥1500.00.
                double price = Double.valueOf(record.getAmount()) / 100;
                // Html.fromHtml is used so the amount can be colored by a font tag inside the
                // label.
                item_tv_presentation.setText(Html.fromHtml("提现：<font color='#FF4500'>¥" + df.format(price) + "</font>"));
                //代缴税金额
                item_tv_service_charge.setText(Html.fromHtml("代缴税：<font color='#FF4500'>¥" + df.format(tax) + "</font>"));
                //提现费
                df = new DecimalFormat("#0.00");
                // The fee is also in cents, e.g. "200" gives ¥2.00.
                double fee = Double.valueOf(record.getFee()) / 100;
                item_tv_withdrawal.setText(Html.fromHtml("提现费：<font color='#FF4500'>¥" + df.format(fee) + "</font>"));
                //提现来源
                if ("1".equals(record.getIncome_type())) {
                    item_tv_source_withdrawal.setText("提现来源：奖金提现");
                } else if ("2".equals(record.getIncome_type())) {
                    item_tv_source_withdrawal.setText("提现来源：佣金提现");
                } else {
                    item_tv_source_withdrawal.setText("提现来源：创业金提现");
                }
                //申请时间
                item_tv_application_time.setText("申请时间：" + record.getCreated_at());
                //受理时间
                item_tv_time_acceptance.setText("受理时间：" + record.getHandle_time());
                //0未处理 1通过 2异常  其它退款
                if ("0".equals(record.getState())) {
                    item_tv_withdrawal_status.setText("提现状态：未处理");
                } else if ("1".equals(record.getState())) {
                    item_tv_withdrawal_status.setText("提现状态：已处理");
                } else if ("2".equals(record.getState())) {
                    item_tv_withdrawal_status.setText("提现状态：异常");
                } else {
                    item_tv_withdrawal_status.setText("提现状态：退款");
                }
            }
        };
        rv_wr_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        //筛选
        tv_wr_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of the dialog's callback values, only typeId and typeName are used here.
                screenDialog = new AllMachineScreenDialog(WithdrawalRecordActivity.this, incomeTypeList, new MachineScreenPolicyInterface() {
                    @Override
                    public void OnClickBack(String typeId, String sn_title, String sn_begin, String sn_end, String typeName) {
                        // The chosen id is stored so later refresh and load-more requests keep the
                        // same filter, and the list restarts at page 1.
                        tv_wr_screen.setText(typeName);
                        incomeType_id = typeId;
                        withdraw(incomeType_id,1);
                    }
                });
                screenDialog.show(Gravity.LEFT);
            }
        });

        //刷新加载更多
        srl_wr_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, failed() lowers it
                // again so the same page can be retried.
                ++page;
                withdraw(incomeType_id,page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback replace the list instead of
                // appending to it.
                page = 1;
                withdraw(incomeType_id,page);
            }
        });
    }

    //收入状态
    private void incomeType() {
        // Builds one choice per label. Only the first ("0") starts marked selected with "1"; the
        // others get "0".
        for (int i = 0; i < incomeType.length; i++) {
            PolicyBean policyBean = new PolicyBean();
            policyBean.setId(incomeTypeId[i]);
            policyBean.setName(incomeType[i]);
            if (i == 0) {
                policyBean.setIsSelected("1");
            } else {
                policyBean.setIsSelected("0");
            }
            incomeTypeList.add(policyBean);
        }
    }


    /**
     * 加载提现记录列表数据
     *
     * @param income_type 筛选值
     * @param page        分页参数
     */
    private void withdraw(String income_type, final int page) {
        // Keeps the field in step with the page being asked for, so a filter change back to page 1
        // also makes the next load-more ask for page 2.
        this.page = page;
        Map<String, String> map = new HashMap<>();
        map.put("income_type", income_type);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.backend.example/api/withdraw", map, "wr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag) {
                    case "wr":
                        // This checks the page parameter of this request, not the field, so the
                        // list is only replaced by a first-page response.
                        if (page == 1) {
                            //清空集合
                            arrayList.clear();
                        }
                        // Records are read from the "data" array inside the response's "data"
                        // object.
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                        //判断数据
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WithdrawalRecordBean withdrawalRecordBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), WithdrawalRecordBean.class);
                                //添加集合
                                arrayList.add(withdrawalRecordBean);
                            }
                        } else {
                            // The toast appears for any empty page, including a load-more that has
                            // gone past the last page.
                            ToastUtils.show("暂无提现记录!");
                        }
                        //刷新
                        adapter.notifyDataSetChanged();
                        // Both indicators are ended because the callback cannot tell whether a
                        // pull-to-refresh or a load-more started the request.
                        srl_wr_list.finishRefresh();
                        srl_wr_list.finishLoadMore();
                        break;
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // A failed load-more's page is stepped back, so the next load more asks for it
                // again. Failure also ends the refresh and load-more indicators, so they do not
                // keep spinning.
                if (page > 1) {
                    WithdrawalRecordActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_wr_list.finishRefresh();
                srl_wr_list.finishLoadMore();
            }
        });
    }


    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdrawal_record;
    }

}
