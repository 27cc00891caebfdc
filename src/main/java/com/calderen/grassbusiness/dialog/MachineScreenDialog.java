/*
 * Side-sliding filter dialog that combines a single-choice grid of policy beans with three text
 * inputs, and on confirm reports the picked id and name plus the three texts to a
 * MachineScreenPolicyInterface callback. The pick is kept both as the "1"/"0" flag on each bean
 * and in agent_policy_id/policy_name. The flag sets the highlight when rows bind, and the two
 * fields are what confirm sends. The flags are written onto the caller's list, so they carry over
 * to the next dialog built on it, while the texts are not stored here between openings. initUI
 * must run before regUIEvent because the listeners use the views and adapter it finds.
 */
package com.calderen.grassbusiness.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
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

//下属硬件筛选
public class MachineScreenDialog extends BasePushLeftDialog {

    private ArrayList<PolicyBean> arrayList;
    private TextView tv_md_screen_reset, tv_md_screen_confirm;
    private RecyclerView rv_md_screen_list;
    private CommonAdapter<PolicyBean> adapter;//下属方案
    private MachineScreenPolicyInterface machineScreenPolicyInterface;
    /**
     * These are sent on confirm if no item is tapped and no bean is flagged "1" on entry.
     */
    private String agent_policy_id = "0", policy_name = "全部";
    /**
     * Three text inputs that are read only on confirm and cleared on reset; nothing here checks
     * their content, so empty strings are sent as they are.
     */
    private EditText et_ms_sn_top, et_ms_sn_begin, et_ms_sn_end;

    public MachineScreenDialog(Activity context, ArrayList<PolicyBean> arrayList,
                               MachineScreenPolicyInterface machineScreenPolicyInterface) {
        super(context);
        this.arrayList = arrayList;
        // A bean left flagged "1" by an earlier opening is the choice shown, so it is also the one
        // confirm sends until another is tapped.
        for (PolicyBean bean : arrayList) {
            // Each match overwrites both fields, so if several beans carry "1" the last one in the
            // list is the one used.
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
        et_ms_sn_top = findViewById(R.id.et_ms_sn_top);
        et_ms_sn_begin = findViewById(R.id.et_ms_sn_begin);
        et_ms_sn_end = findViewById(R.id.et_ms_sn_end);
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
                        // The highlight follows the flag on every bind, so reused rows always
                        // match the current choice.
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
                                // Clearing every flag before setting this one keeps a single bean
                                // at "1"; for example, with beans A, B, C and B flagged, tapping A
                                // leaves only A flagged, sets the id and name to A's, and the
                                // rebind turns B's highlight off.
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
                // Index 0 is the entry reset falls back to, so the list must hold at least one
                // bean; reset also empties the three inputs but sends nothing until confirm.
                arrayList.get(0).setIsSelected("1");
                agent_policy_id = arrayList.get(0).getId();
                policy_name = arrayList.get(0).getName();
                adapter.notifyDataSetChanged();
                et_ms_sn_top.setText("");
                et_ms_sn_begin.setText("");
                et_ms_sn_end.setText("");
            }
        });
        tv_md_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定筛选条件
                String s_no_front = et_ms_sn_top.getText().toString();
                String s_no_begin = et_ms_sn_begin.getText().toString();
                String s_no_end = et_ms_sn_end.getText().toString();

                machineScreenPolicyInterface.OnClickBack(agent_policy_id, s_no_front, s_no_begin, s_no_end, policy_name);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_am_screen;
    }
}
