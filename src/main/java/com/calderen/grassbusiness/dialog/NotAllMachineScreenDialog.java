/*
 * Side-sliding dialog with a two-column single-choice grid of policy beans. On confirm it sends
 * the picked id and name to a MachineScreenPolicyInterface callback, with empty strings in the
 * three middle slots. Like the other screen dialogs it keeps the choice both as the "1"/"0" flag
 * on each bean, which drives the highlight, and in agent_policy_id/policy_name, which confirm
 * sends. Unlike them its fields start empty, so no default entry is sent unless a bean is already
 * flagged. The flags are written onto the caller's list and carry over to later dialogs on it;
 * initUI must run before regUIEvent, which uses the views and adapter it finds.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.interfaces.MachineScreenPolicyInterface;
import com.calderen.grassbusiness.view.BasePushLeftDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

//筛选方案的侧滑弹窗(无默认选项)
public class NotAllMachineScreenDialog extends BasePushLeftDialog {

    private ArrayList<PolicyBean> arrayList;
    private TextView tv_md_screen_reset, tv_md_screen_confirm;
    private RecyclerView rv_md_screen_list;
    private MachineScreenPolicyInterface machineScreenPolicyInterface;
    private CommonAdapter<PolicyBean> adapter;

    /**
     * These start empty, unlike the "0"/"全部" defaults of the other screen dialogs. Confirming
     * before any tap sends an empty id and name, unless a bean is flagged "1" when it opens.
     */
    private String agent_policy_id = "", policy_name = "";

    public NotAllMachineScreenDialog(Activity context, ArrayList<PolicyBean> arrayList,
                                     MachineScreenPolicyInterface machineScreenPolicyInterface) {
        super(context);
        this.arrayList = arrayList;
        // A bean left flagged "1" by an earlier opening is the choice shown, so it is also the one
        // confirm sends until another is tapped.
        for (PolicyBean bean : arrayList) {
            // Each match overwrites both fields, so if several beans carry "1" the last one in the
            // list is used.
            if ("1".equals(bean.getIsSelected())) {
                agent_policy_id = bean.getId();
                policy_name = bean.getName();
            }
        }
        this.machineScreenPolicyInterface = machineScreenPolicyInterface;
    }

    @Override
    public void initUI() {
        rv_md_screen_list = findViewById(R.id.rv_md_screen_list);
        tv_md_screen_reset = findViewById(R.id.tv_md_screen_reset);
        tv_md_screen_confirm = findViewById(R.id.tv_md_screen_confirm);
        rv_md_screen_list.setLayoutManager(new GridLayoutManager(context, 2));
        adapter =
                new CommonAdapter<PolicyBean>(getContext(), R.layout.item_screen_list, arrayList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, PolicyBean item, int position) {
                        TextView item_btn_screen;
                        item_btn_screen = viewHolder.getView(R.id.item_btn_screen);
                        item_btn_screen.setText(item.getName());
                        // The highlight follows the flag on every bind; if no bean is flagged, no
                        // row is highlighted when the dialog opens.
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
                                // Clearing all flags first keeps at most one bean at "1"; for
                                // example, with beans A and B and neither flagged, tapping B flags
                                // B, sets the id and name to B's, and the rebind highlights it.
                                arrayList.get(position).setIsSelected("1");
                                agent_policy_id = arrayList.get(position).getId();
                                policy_name = arrayList.get(position).getName();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                };

        rv_md_screen_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
                // Unlike the empty start, reset selects index 0, so after a reset the first bean
                // is sent rather than an empty id; the list must hold at least one bean.
                arrayList.get(0).setIsSelected("1");
                agent_policy_id = arrayList.get(0).getId();
                policy_name = arrayList.get(0).getName();
                adapter.notifyDataSetChanged();
            }
        });
        // Confirm sends whatever the two fields hold, empty strings included, and then closes the
        // dialog.
        tv_md_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定筛选条件
                machineScreenPolicyInterface.OnClickBack(agent_policy_id, "", "", "", policy_name);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_policy_screen;
    }
}
