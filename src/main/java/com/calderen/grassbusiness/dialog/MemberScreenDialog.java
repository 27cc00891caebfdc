/*
 * Side-sliding filter dialog with two independent single-choice grids, one of PolicyBean items and
 * one of RewardTypeBean items, whose picks are passed together to a RewardPolicyScreenInterface
 * callback on confirm. Each grid keeps its choice twice. The "1"/"0" flag on its beans sets the
 * highlight when rows bind, and its own id/name field pair is what confirm sends. The flags are
 * written onto the caller's two lists, so a later dialog built on the same lists opens on the last
 * choices. initUI must run before regUIEvent, since the listeners use the views and both adapters
 * it creates.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.bean.RewardTypeBean;
import com.calderen.grassbusiness.interfaces.RewardPolicyScreenInterface;
import com.calderen.grassbusiness.view.BasePushLeftDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

//(代理商)会员筛选
public class MemberScreenDialog extends BasePushLeftDialog {

    private ArrayList<PolicyBean> arrayList;
    /**
     * Second list, kept as the caller passed it like arrayList; its flags change only through taps
     * in the reward grid and through reset.
     */
    private ArrayList<RewardTypeBean> rewardList;
    private TextView tv_md_screen_reset, tv_md_screen_confirm;
    private RecyclerView rv_md_screen_list,//机器筛选
            rv_md_screen_reward;//对应政策奖励方案下面的返现方案
    private RewardPolicyScreenInterface screenInterface;
    private CommonAdapter<PolicyBean> adapter;
    private CommonAdapter<RewardTypeBean> rewardAdapter;

    /**
     * These are sent on confirm if nothing is tapped and no bean is flagged "1" on entry. The two
     * groups are independent: a tap in one list changes only its own id and name.
     */
    private String agent_policy_id = "0", policy_name = "全部", rewardTypeId = "0", rewardName = "全部";

    public MemberScreenDialog(Activity context, ArrayList<PolicyBean> arrayList, ArrayList<RewardTypeBean> rewardList,
                              RewardPolicyScreenInterface screenInterface//进行筛选后回传
    ) {
        super(context);
        this.arrayList = arrayList;//机器型号数据
        this.rewardList = rewardList;//返现方案
        this.screenInterface = screenInterface;
        // Beans left flagged "1" by an earlier opening are the choices shown, so they are also the
        // ones confirm sends until others are tapped.
        for (PolicyBean bean : arrayList) {
            // Each match overwrites the pair of fields, so if several beans in one list carry "1"
            // the last of them is the one used.
            if ("1".equals(bean.getIsSelected())) {
                agent_policy_id = bean.getId();
                policy_name = bean.getName();
            }
        }
        for (RewardTypeBean bean : rewardList) {
            if ("1".equals(bean.getIsSelected())) {
                rewardTypeId = bean.getId();
                rewardName = bean.getName();
            }
        }
    }

    @Override
    public void initUI() {
        rv_md_screen_list = findViewById(R.id.rv_md_screen_list);
        tv_md_screen_reset = findViewById(R.id.tv_md_screen_reset);
        tv_md_screen_confirm = findViewById(R.id.tv_md_screen_confirm);
        rv_md_screen_reward = findViewById(R.id.rv_md_screen_reward);
        rv_md_screen_list.setLayoutManager(new GridLayoutManager(context, 2));
        // Both grids lay out in two columns, so five beans, for example, fill rows of 2, 2 and 1.
        rv_md_screen_reward.setLayoutManager(new GridLayoutManager(context, 2));
        //代理商会员机器名称
        adapter =new CommonAdapter<PolicyBean>(getContext(), R.layout.item_screen_list, arrayList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, PolicyBean item, int position) {
                        TextView item_btn_screen;
                        item_btn_screen = viewHolder.getView(R.id.item_btn_screen);
                        item_btn_screen.setText(item.getName());
                        // The highlight is recomputed from the flag on every bind, so rows reused
                        // by the RecyclerView show the current choice.
                        if ("1".equals(item.getIsSelected())) {
                            item_btn_screen.setSelected(true);
                        } else {
                            item_btn_screen.setSelected(false);
                        }
                        item_btn_screen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //改变选中标志 并修改agent_policy_id
                                for (int i = 0; i < arrayList.size(); i++) {
                                    arrayList.get(i).setIsSelected("0");
                                }
                                // Clearing every flag first keeps one policy bean at "1"; the
                                // reward list and its fields are left alone, so picking a policy
                                // keeps the current reward choice.
                                arrayList.get(position).setIsSelected("1");
                                agent_policy_id = arrayList.get(position).getId();//机器型号id
                                policy_name = arrayList.get(position).getName();//机器型号名称
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                };

        rv_md_screen_list.setAdapter(adapter);
        rewardAdapter =
                new CommonAdapter<RewardTypeBean>(getContext(), R.layout.item_screen_list, rewardList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, RewardTypeBean item, int position) {
                        TextView item_btn_screen;
                        item_btn_screen = viewHolder.getView(R.id.item_btn_screen);
                        item_btn_screen.setText(item.getName());
                        if ("1".equals(item.getIsSelected())) {
                            item_btn_screen.setSelected(true);
                        } else {
                            item_btn_screen.setSelected(false);
                        }
                        item_btn_screen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //改变选中标志 并修改rewardTypeId
                                for (int i = 0; i < rewardList.size(); i++) {
                                    rewardList.get(i).setIsSelected("0");
                                }
                                // The reward grid follows the same single-choice rule; for
                                // example, with R0, R1, R2 and R0 flagged, tapping R2 leaves only
                                // R2 at "1", sets rewardTypeId and rewardName to R2's, and the
                                // rewardAdapter rebind moves the highlight.
                                rewardList.get(position).setIsSelected("1");
                                rewardTypeId = rewardList.get(position).getId();
                                rewardName = rewardList.get(position).getName();
                                rewardAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
        rv_md_screen_reward.setAdapter(rewardAdapter);
        // Both grids are refreshed so they show the flags as they stand when the dialog opens.
        adapter.notifyDataSetChanged();
        rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public void regUIEvent() {
        tv_md_screen_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置筛选条件
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setIsSelected("0");
                }
                for (int i = 0; i < rewardList.size(); i++) {
                    rewardList.get(i).setIsSelected("0");
                }
                // Reset puts both grids back on their first entry, so each list must hold at least
                // one bean; nothing is sent until confirm.
                arrayList.get(0).setIsSelected("1");
                rewardList.get(0).setIsSelected("1");
                agent_policy_id = arrayList.get(0).getId();
                policy_name = arrayList.get(0).getName();
                rewardTypeId = rewardList.get(0).getId();
                rewardName = rewardList.get(0).getName();
                adapter.notifyDataSetChanged();
                rewardAdapter.notifyDataSetChanged();
            }
        });
        // The callback gets the policy id, the reward id, the reward name and the policy name in
        // that order, unlike the five-argument callback of the machine dialogs, and the dialog
        // then closes.
        tv_md_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定筛选条件
                screenInterface.OnClickBack(agent_policy_id, rewardTypeId, rewardName, policy_name);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_member_screen;
    }
}
