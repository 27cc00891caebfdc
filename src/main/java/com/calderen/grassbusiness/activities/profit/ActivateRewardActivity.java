/*
 * Shows a paged list of activation rewards fetched from the server, filtered by a reward-type id,
 * with pull-to-refresh and load-more. The filter id and page number live in fields. The filter
 * dialog, refresh and load-more handlers each update them and call activation_bonuses. Its
 * callback either replaces (page 1) or extends the list that the RecyclerView adapter renders.
 * policy() builds the dialog's options once, before any click can open the dialog.
 */
package com.calderen.grassbusiness.activities.profit;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivateRewardActivity extends GDSBaseActivity {
    //激活奖励
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_ar_list)
    SmartRefreshLayout srl_ar_list;
    @BindView(R.id.rv_ar_list)
    RecyclerView rv_ar_list;
    @BindView(R.id.tv_ar_reward)
    TextView tv_ar_reward;
    /**
     * The adapter holds arrayList itself, so the list is mutated in place and then
     * notifyDataSetChanged is called; assigning a new list to the field would leave the adapter
     * showing the old one.
     */
    private CommonAdapter<ActivateRewardBean> adapter;
    private ArrayList<ActivateRewardBean> arrayList=new ArrayList<>();
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    /**
     * Parallel to rewardId: entry i's label pairs with id i, so the two arrays must keep the same
     * length and order.
     */
    private String[] rewardType={"全部","首次激活","首次达标","再次达标"};
    private String[] rewardId={"0","1","2","3"};
    private AllMachineScreenDialog screenDialog;
    /**
     * Page to request next; 1 means a fresh load that replaces the list.
     */
    private int page=1;
    /**
     * Current filter id, sent to the server as "type"; "0" matches the first option that policy()
     * marks selected.
     */
    private String agent_policyId="0";
    @Override
    public int getLayout() {
        return R.layout.activity_activate_reward;
    }

    @Override
    public void initUI() {
        // Binding must come first because the following lines use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("激活奖励");
        // Fills policyList before regUIEvent lets the filter dialog read it.
        policy();
        activation_bonuses(agent_policyId,page);
        rv_ar_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<ActivateRewardBean>(context, R.layout.item_uc_rv, arrayList) {

            @Override
            protected void convert(ViewHolder holder, ActivateRewardBean bean, int position) {

                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_total_amount = holder.getView(R.id.item_tv_total_amount);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_trade_commission_amount = holder.getView(R.id.item_tv_trade_commission_amount);
                TextView item_tv_count_commission_amount = holder.getView(R.id.item_tv_count_commission_amount);
                TextView item_tv_trade_amount = holder.getView(R.id.item_tv_trade_amount);
                TextView item_tv_created_at = holder.getView(R.id.item_tv_created_at);

                // The shared item layout also serves other lists; these trade fields do not apply
                // to rewards and are hidden.
                item_tv_trade_commission_amount.setVisibility(View.GONE);
                item_tv_count_commission_amount.setVisibility(View.GONE);
                item_tv_trade_amount.setVisibility(View.GONE);

                item_tv_policy_name.setText("型号：" + bean.getAgent_policy().getName());
                item_tv_machine_number.setText("机具号：" + bean.getMachine_number());
                item_tv_created_at.setText("奖励时间：" + bean.getCreated_at());

                // The amount is divided by 100 and shown with two decimals, e.g. 12345 becomes
                // ¥123.45 and 5 becomes ¥0.05.
                item_tv_total_amount.setText("¥"+new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount())/100));


            }
        };
        rv_ar_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_ar_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenDialog = new AllMachineScreenDialog(ActivateRewardActivity.this, policyList, new MachineScreenPolicyInterface() {
                    @Override
                    public void OnClickBack(String agent_policyId, String snFront, String snBegin, String snEnd, String policyName) {
                        tv_ar_reward.setText(policyName);
                        ActivateRewardActivity.this.agent_policyId=agent_policyId;
                        // Changing the filter restarts at page 1 so the old filter's rows are
                        // cleared.
                        page=1;
                        activation_bonuses(ActivateRewardActivity.this.agent_policyId,page);
                    }
                });
                screenDialog.show(3);
            }
        });


        srl_ar_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the failure path steps it back.
                page +=1;
                activation_bonuses(agent_policyId,page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                activation_bonuses(agent_policyId,page);

            }
        });
    }

    //激活奖励
    private void activation_bonuses(String agent_policyId, int page){
        Map<String, String> map = new HashMap<>();
        // The filter id goes out as "type" together with the 1-based page number.
        map.put("type",agent_policyId);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/activation_bonuses", map, "ar", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject response, String tag) {
                // Replies carrying any other tag are ignored.
                if (!tag.equals("ar")) {
                    return;
                }
                // Here page is the method argument captured by the callback, not the field, so the
                // check uses the page this request asked for.
                if(page==1){
                    arrayList.clear();
                }
                // Rows sit under data.data in the response; each is parsed with Gson into an
                // ActivateRewardBean and appended.
                JSONArray data = response.optJSONObject("data").optJSONArray("data");
                if (data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        Gson gson = new Gson();
                        ActivateRewardBean bean = gson.fromJson(data.optJSONObject(i).toString(), ActivateRewardBean.class);
                        arrayList.add(bean);
                    }
                } else {
                    // An empty page only shows a toast. On page 1 the list has already been
                    // cleared, so nothing is shown.
                    ToastUtils.show("暂无激活奖励!");
                }
                // Both finish calls are made whichever gesture started the load, so neither
                // indicator keeps spinning.
                adapter.notifyDataSetChanged();
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }

            @Override
            public void failed(JSONObject response) {
                ToastUtils.show(response.optString("message"));
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if(page>1){
                    ActivateRewardActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_ar_list.finishRefresh();
                srl_ar_list.finishLoadMore();
            }
        });
    }

    //模拟筛选条件
    private void policy() {
      // Builds one PolicyBean per reward type, taking its id from rewardId at the same index. Only
      // index 0 starts selected.
      for (int i=0;i<rewardType.length;i++){
          PolicyBean policyBean = new PolicyBean();
          policyBean.setId(rewardId[i]);
          policyBean.setName(rewardType[i]);
          if(i==0){
              policyBean.setIsSelected("1");
          }else{
              policyBean.setIsSelected("0");
          }
          policyList.add(policyBean);
      }
    }

    public void back(View view){
        finish();
    }
}
