/*
 * Shows a confirmation screen for transferring a list of machine numbers to a partner, and sends
 * the transfer when the user confirms. initUI reads the partner, policy and machine list from the
 * launching intent, fills the header texts and lists each machine number in a RecyclerView.
 * regUIEvent wires the confirm button to transfer. transfer posts the ids and a comma-joined
 * number list and, on success, returns to EquipmentManagementActivity.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmDistributionActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_cd_name)
    TextView tv_cd_name;
    @BindView(R.id.tv_cd_num)
    TextView tv_cd_num;
    @BindView(R.id.tv_cd_policy)
    TextView tv_cd_policy;
    @BindView(R.id.rv_cd_list)
    RecyclerView rv_cd_list;
    @BindView(R.id.fb_cd_confirm)
    FilterButton fb_cd_confirm;

    private ArrayList<String> arrayList = new ArrayList<>();

    private CommonAdapter<String> adapter;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("确认分发");

        // Replaces the empty initial list with the intent's "machineData" extra. The launching
        // screen must supply it, because size() and the adapter use it right away.
        arrayList = getIntent().getStringArrayListExtra("machineData");
        rv_cd_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        tv_cd_name.setText("划拨给：" + getIntent().getStringExtra("partner_user_name") + "\t" + getIntent().getStringExtra("partner_user_phone"));
        tv_cd_num.setText("划拨数量：" + arrayList.size());
        tv_cd_policy.setText("设备型号：" + getIntent().getStringExtra("policy_name"));

        // Each row of item_am_list shows one machine number, in the same order as the intent's
        // list.
        adapter = new CommonAdapter<String>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String machineNumber, int position) {
                TextView item_tv_md_machine_num = holder.getView(R.id.item_tv_md_machine_num);
                item_tv_md_machine_num.setText("设备编号：" + machineNumber);
            }
        };

        rv_cd_list.setAdapter(adapter);
    }

    //转移设备
    private void transfer(String agent_policy_id, String to_user_id, String machine_numbers) {
        Map<String, String> params = new HashMap<>();
        params.put("agent_policy_id", agent_policy_id);
        params.put("to_user_id", to_user_id);
        params.put("machine_numbers", machine_numbers);

        NetData.showProgressDialog(this);
        // The request is tagged "cd" and succeed ignores any other tag, so only this call's reply
        // triggers the toast and navigation.
        NetData.HeadPost("https://api.example/api/transfer", params, "cd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("cd")) return;
                ToastUtils.show(json.optString("message"));
                // FLAG_ACTIVITY_CLEAR_TOP brings an EquipmentManagementActivity already in the
                // task to the front and finishes the screens above it, this one included.
                activity(new Intent(ConfirmDistributionActivity.this, EquipmentManagementActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        fb_cd_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the machine_numbers value from the list's text. For example, ["A1", "B2"]
                // prints as "[A1, B2]", substring drops the brackets to give "A1, B2", and
                // removing spaces gives "A1,B2". An empty list gives an empty string. Spaces
                // inside a number are removed as well.
                transfer(getIntent().getStringExtra("agent_policyId"), getIntent().getStringExtra("partner_user_id"), arrayList.toString().substring(1, arrayList.toString().length() - 1).replace(" ", ""));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_distribution;
    }

    public void back(View v) {
        finish();
    }
}
