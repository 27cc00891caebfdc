/*
 * Shows machine counts for one selected policy, plus links to four other machine screens. initUI
 * calls policy(), which fills policyList, marks the first entry selected, shows its name and calls
 * machine_statistics for its id; that call writes total, inactive, active, unbound and bound
 * counts into five text views. Tapping the policy label opens a drop-down popup, whose list
 * getChildView builds over the same policyList. Picking an entry there moves the selection mark,
 * saves its position, reloads the counts and closes the popup. The four rows below each open a
 * separate screen.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.view.CommonPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentManagementActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_em_total)
    TextView tv_em_total;
    @BindView(R.id.item_tv_em_inactive_machine)
    TextView item_tv_em_inactive_machine;
    @BindView(R.id.item_tv_em_active_machine)
    TextView item_tv_em_active_machine;
    @BindView(R.id.item_tv_em_unbound_machine)
    TextView item_tv_em_unbound_machine;
    @BindView(R.id.item_tv_em_bound_machine)
    TextView item_tv_em_bound_machine;
    @BindView(R.id.tv_em_policy_list)
    TextView tv_em_policy_list;
    @BindView(R.id.rl_em_myself_machine)
    RelativeLayout rl_em_myself_machine;
    @BindView(R.id.rl_em_team_machine)
    RelativeLayout rl_em_team_machine;
    @BindView(R.id.rl_em_machine_distribution)
    RelativeLayout rl_em_machine_distribution;
    @BindView(R.id.rl_em_terminal_query)
    RelativeLayout rl_em_terminal_query;

    /**
     * Kept so showDownPop can detect a popup that is already open and the row click can dismiss
     * it.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Filled by policy() and read and marked by the popup adapter and its click handler; after
     * either, only one entry has isSelected "1".
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    //政策列表适配器
    private CommonAdapter<PolicyBean> policyAdapter;


    @Override
    public int getLayout() {
        return R.layout.activity_equipment_management;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(EquipmentManagementActivity.this, R.color.black);
        StatusBarUtil.setLightStatusBar(EquipmentManagementActivity.this,false, false);

        tv_project_title.setText("机具管理");

        policy();
    }

    @Override
    public void regUIEvent() {
        // The label that shows the current policy is also the trigger for the selection popup.
        tv_em_policy_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });

        // Each of the four rows opens its own screen through the base class's activity helper,
        // with no extras passed.
        rl_em_myself_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(DirectlyMachineDetailsActivity.class);
            }
        });

        rl_em_team_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(TeamEquipmentDetailsActivity.class);
            }
        });

        rl_em_machine_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AllocationMachineActivity.class);
            }
        });

        rl_em_terminal_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(TerminalQueryActivity.class);
            }
        });
    }

    /**
     * Each opening builds a new popup and, through getChildView, a new adapter over the same list,
     * so the selection carries over from one opening to the next.
     */
    public void showDownPop(View view) {
        // 防止重复按按钮
        if (popupWindow != null && popupWindow.isShowing()) return;

        // Passing this activity as the view listener is what sends the inflated pop_policy view to
        // getChildView.
        popupWindow  = new CommonPopupWindow.Builder(this)//context实际是XXXActivity.this
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)// 设置弹窗的宽高
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();

        // 弹窗显示的位置 onAnchor
        popupWindow.showAsDropDown(view);
    }

    //查询数量
    private void machine_statistics(String id){

        // Counts are filtered by the policy id, sent as agent_policy_id.
        Map<String,String> map = new HashMap<>();
        map.put("agent_policy_id",id);

        NetData.HeadGet("https://api.merchant-app.example/api/machine_statistics", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject data, String Tag) {
                if (!Tag.equals("em")){
                    return;
                }

                // Each count is copied as text; optString returns an empty string for a missing
                // key, so that field is left blank rather than failing.
                JSONObject jsonObject  = data.optJSONObject("data");
                tv_em_total.setText(jsonObject.optString("total"));
                item_tv_em_inactive_machine.setText(jsonObject.optString("not_activate"));
                item_tv_em_active_machine.setText(jsonObject.optString("activate"));
                item_tv_em_unbound_machine.setText(jsonObject.optString("not_bind"));
                item_tv_em_bound_machine.setText(jsonObject.optString("bind"));
            }
            @Override
            public void failed(JSONObject data) {
                // On failure the previous counts stay on screen and only the server message is
                // shown.
                ToastUtils.show(data.optString("message"));
            }
        });
    }

    //查询政策
    private void policy(){

        // The policy request carries no query parameters.
        Map<String,String> map = new HashMap<>();

        NetData.HeadGet("https://api.merchant-app.example/api/policy", map, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject data, String Tag) {
                if (!Tag.equals("em")){
                    return;
                }

                // Policies arrive in the response's data array, and only each one's name and id
                // are kept.
                JSONArray jsonArray  = data.optJSONArray("data");
                for (int i=0;i<jsonArray.length();i++){
                    PolicyBean policyBean = new PolicyBean();
                    policyBean.setName(jsonArray.optJSONObject(i).optString("name"));
                    policyBean.setId(jsonArray.optJSONObject(i).optString("id"));
                    // Example: with three policies, entry 0 gets "1" and entries 1 and 2 get "0",
                    // so the first policy is the initial selection.
                    if (i == 0) {
                        policyBean.setIsSelected("1");
                    }else {
                        policyBean.setIsSelected("0");
                    }
                    policyList.add(policyBean);
                }

                // 没有政策时不查询数量
                if (policyList.isEmpty()) {
                    return;
                }
                // The first policy's name and counts stay on screen until the user picks another
                // one in the popup.
                tv_em_policy_list.setText(policyList.get(0).getName());
                machine_statistics(policyList.get(0).getId());

            }

            @Override
            public void failed(JSONObject data) {
                ToastUtils.show(data.optString("message"));
            }
        });
    }

    public void back(View view){
        finish();
    }

    /**
     * Called with the popup's inflated layout; only pop_policy is handled, and any other layout is
     * left untouched.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // 获取item布局
        if (layoutResId == R.layout.pop_policy) {

            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);

            rv_p_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            //政策列表适配器
            policyAdapter = new CommonAdapter<PolicyBean>(this,com.calderen.grassbusiness.R.layout.item_pop_policy,policyList) {
                @Override
                protected void convert(ViewHolder holder, PolicyBean policyBean,int position) {
                    TextView item_pop_tv_policy_name   = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);

                    item_pop_tv_policy_name.setText(policyBean.getName());

                    // The tick image is shown only for the entry marked "1".
                    if ("1".equals(policyBean.getIsSelected())) {
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    }else {
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }

                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing every mark before setting the tapped one keeps a single
                            // selection, and notifyDataSetChanged redraws all rows so the old tick
                            // disappears.
                            for (int i = 0; i < policyList.size(); i++) {
                                policyList.get(i).setIsSelected("0");
                            }
                            // Position is the row index captured at bind time; it matches the
                            // policyList index because the adapter shows that list in order. It is
                            // also what gets saved, as text (for example "2" for the third entry),
                            // not the policy id.
                            policyList.get(position).setIsSelected("1");
                            policyAdapter.notifyDataSetChanged();
                            //政策列表的位置
                            PropertiesUtil.getInstance().setString("policy",String.valueOf(position));
                            //查询对应政策
                            machine_statistics(policyBean.getId());
                            tv_em_policy_list.setText(policyBean.getName());
                            // popupWindow still holds the popup this list belongs to, because a
                            // new one is only created when none is showing.
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            rv_p_list.setAdapter(policyAdapter);
        }

    }
}
