/*
 * Shows the machine numbers that belong to one transfer record, whose id arrives as the "id"
 * extra. It reuses the records screen layout and the transfer row layout, with both refresh and
 * load-more switched off. The single transfer_detail request made from initUI is therefore the
 * only source of rows. Each element of the response's data array is one machine number string.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckMachineActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;

    @BindView(R.id.rv_dr_list)
    RecyclerView rv_dr_list;

    @BindView(R.id.srl_dr_list)
    SmartRefreshLayout srl_dr_list;

    private CommonAdapter<String> adapter;
    private ArrayList<String> arrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_distribution_records;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("查看机具");

        rv_dr_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        srl_dr_list.setEnableLoadMore(false);
        srl_dr_list.setEnableRefresh(false);

        transfer_detail(getIntent().getStringExtra("id"));


        // Only the machine number view of the shared row layout is filled here; the check mark and
        // row click handling stay untouched.
        adapter = new CommonAdapter<String>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder holder, String machineNumber, int position) {
                TextView item_tv_md_machine_num = holder.getView(R.id.item_tv_md_machine_num);
                item_tv_md_machine_num.setText("机具号：" + machineNumber);
            }
        };
        rv_dr_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }

    /**
     * 划归详情
     */
    private void transfer_detail(String id) {
        Map<String, String> cms = new HashMap<>();
        cms.put("id", id);

        // The progress dialog is shown before the request, in the same way as on the transfer
        // screen.
        NetData.showProgressDialog(CheckMachineActivity.this);
        NetData.HeadGet("https://api.example/api/transfer_detail", cms, "cm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // Replies whose tag is not "cm" are ignored.
                if (!tag.equals("cm")) {
                    return;
                }

                // Rows are appended without clearing the list first, and transfer_detail runs only
                // once, from initUI.
                JSONArray jsonArray = json.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayList.add(jsonArray.optString(i));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(JSONObject json) {
                // On failure the list stays empty and only the server's message is shown.
                ToastUtils.show(json.optString("message"));
            }
        });
    }
}
