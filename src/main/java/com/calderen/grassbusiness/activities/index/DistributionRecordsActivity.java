/*
 * Shows a paged, pull-to-refresh list of transfer records fetched from the transfer_record
 * endpoint. initUI binds the views, requests page 1 and builds an adapter over arrayList;
 * regUIEvent makes refresh reset to page 1 and load-more advance the page. transfer_record's
 * callbacks share arrayList and page with those listeners: a first-page result replaces the rows
 * and later pages append to them. Success and failure both notify the adapter and stop the
 * indicators. Tapping a row opens CheckMachineActivity with that record's id.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.DistributionRecordsBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributionRecordsActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_dr_list)
    SmartRefreshLayout srl_dr_list;
    @BindView(R.id.rv_dr_list)
    RecyclerView rv_dr_list;

    /**
     * Backing list handed to the adapter by reference; rows are added and cleared here, and the
     * adapter is only notified of the change.
     */
    private ArrayList<DistributionRecordsBean> arrayList = new ArrayList<>();
    private CommonAdapter<DistributionRecordsBean> adapter;
    /**
     * Last page requested, starting at 1: load-more raises it, refresh resets it, and a failed
     * later page lowers it again.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_distribution_records;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(DistributionRecordsActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(DistributionRecordsActivity.this,true, false);

        tv_project_title.setText("划拨记录");

        rv_dr_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        transfer_record(page);
        //列表适配器
        adapter = new CommonAdapter<DistributionRecordsBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, DistributionRecordsBean distributionRecordsBean, int position) {
                // The shared item_mm_rv row is repurposed: its fields carry recipient, count,
                // model and time, the activation label is hidden, and the binding label becomes a
                // theme-coloured action.
                LinearLayout ll_contain = holder.getView(R.id.ll_mm_contain);
                TextView item_tv_merchant_name_phone   = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name           = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number        = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number       = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state             = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state            = holder.getView(R.id.item_tv_bind_state);

                // Name and phone are joined by a tab; getTo_user() and getPolicy() are
                // dereferenced directly, so each record needs both objects.
                item_tv_merchant_name_phone.setText("划拨给："+distributionRecordsBean.getTo_user().getName() + "\t" + distributionRecordsBean.getTo_user().getPhone());
                item_tv_policy_name.setText("划拨数量：" + distributionRecordsBean.getMachine_count() + "台");
                item_tv_machine_number.setText("设备型号：" + distributionRecordsBean.getPolicy().getName());
                item_tv_merchant_number.setText("划拨时间：" + distributionRecordsBean.getCreated_at());
                item_tv_act_state.setVisibility(View.GONE);
                item_tv_bind_state.setText("查看机具");
                item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));

                // The listener is reset on every bind, so a recycled row always opens the record
                // it currently shows.
                ll_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DistributionRecordsActivity.this, CheckMachineActivity.class).putExtra("id", distributionRecordsBean.getId()));
                    }
                });
            }
        };
        rv_dr_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_dr_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field advances before the request, and a failed request steps it back. The
                // callback otherwise works with the value passed in, not with this field.
                page++;
                transfer_record(page);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                transfer_record(page);
            }
        });
    }

    /**
     * The page parameter shadows the field: the callbacks read this argument, the page this
     * request was sent for, and write the field only through
     * DistributionRecordsActivity.this.page.
     */
    private void transfer_record(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));

        // A progress dialog is shown for every request, including refresh and load-more.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.merchant-app.example/api/transfer_record", map, "dr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject data, String Tag) {
                // Callbacks whose tag is not the "dr" passed above are ignored.
                if (!Tag.equals("dr")){
                    return;
                }

                // Example: with pages 1 and 2 shown, a refresh sends page 1, so the old rows are
                // cleared and only the new first page remains; a later page 2 result is appended
                // after it.
                if (page==1){
                    arrayList.clear();
                }

                // Records sit in the array under data.data, and Gson turns each element's JSON
                // text into a bean.
                JSONArray jsonArray = data.optJSONObject("data").optJSONArray("data");
                if (jsonArray.length()>0) {
                    for (int i=0;i<jsonArray.length();i++){
                        DistributionRecordsBean distributionRecordsBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), DistributionRecordsBean.class);
                        arrayList.add(distributionRecordsBean);
                    }
                }else {
                    // An empty page shows a toast and adds nothing; on page 1 the list has just
                    // been cleared, so the screen ends up empty.
                    ToastUtils.show("暂无划拨记录!");
                }

                // Both indicators are stopped whichever gesture started the request, since the
                // callback does not track which one did.
                adapter.notifyDataSetChanged();
                srl_dr_list.finishRefresh();
                srl_dr_list.finishLoadMore();

            }

            @Override
            public void failed(JSONObject data) {

                // On failure the current rows stay: the message is shown, a failed load-more's
                // page is taken back so the next pull asks for it again, and the indicators are
                // stopped.
                ToastUtils.show(data.optString("message"));
                // Example: after two pages, load-more sets the field to 3; if that request fails,
                // this argument is 3, so the field goes back to 2. A failed page 1 leaves it at 1.
                if (page > 1) {
                    DistributionRecordsActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_dr_list.finishRefresh();
                srl_dr_list.finishLoadMore();

            }
        });

    }

    /**
     * Takes a View so it fits the onClick signature; it only closes the screen.
     */
    public void back(View view){
        finish();
    }
}
