/*
 * Shows paged, searchable statistics for each team member, with the number of machines issued and
 * how many are activated, and opens a detail screen for the member that is tapped. initUI hides
 * the unused date view, loads page 1 and attaches an adapter over arrayList. regUIEvent sets up
 * search, refresh and load-more. Each of them calls team_machine_statistics with the current input
 * text and a page number. The callback appends a page to arrayList or replaces it. On failure it
 * rolls the page field back so that the failed page is requested again next time.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.calderen.grassbusiness.bean.TeamEquipmentBean;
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

/**
 * @Des:团队机具明细
 */
public class TeamEquipmentDetailsActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_mm_list)
    SmartRefreshLayout srl_mm_list;
    @BindView(R.id.rv_mm_list)
    RecyclerView rv_mm_list;
    @BindView(R.id.et_mm_input)
    EditText et_mm_input;
    @BindView(R.id.tv_mm_search)
    TextView tv_mm_search;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;
    private CommonAdapter<TeamEquipmentBean> adapter;
    /**
     * The backing list shared by the adapter and the network callback. It is changed in place and
     * then redrawn with notifyDataSetChanged.
     */
    private ArrayList<TeamEquipmentBean> arrayList = new ArrayList<>();

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("团队机具明细");
        // The layout is shared with merchant management, so the date view it contains is hidden on
        // this screen.
        tv_mc_date.setVisibility(View.GONE);
        team_machine_statistics(et_mm_input.getText().toString(), 1);
        rv_mm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<TeamEquipmentBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder viewHolder, TeamEquipmentBean teamEquipmentBean, int position) {
                LinearLayout ll_mm_contain = viewHolder.getView(R.id.ll_mm_contain);
                TextView item_tv_merchant_name_phone = viewHolder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = viewHolder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = viewHolder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = viewHolder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = viewHolder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = viewHolder.getView(R.id.item_tv_bind_state);
                // The row layout is reused from another list. Two of its text views are hidden and
                // the others are given new content below.
                item_tv_merchant_number.setVisibility(View.GONE);
                item_tv_act_state.setVisibility(View.GONE);

                item_tv_merchant_name_phone.setText(teamEquipmentBean.getName() + "\t" + teamEquipmentBean.getPhone());
                // The policy-name view shows the number of machines issued and the machine-number
                // view shows the activated count. For example, 12 issued and 5 activated displays
                // "出机数量：12台" and "激活数量：5台".
                item_tv_policy_name.setText("出机数量：" + teamEquipmentBean.getMachine_count() + "台");
                item_tv_machine_number.setText("激活数量：" + teamEquipmentBean.getActivate() + "台");
                // The bind-state view becomes a "查看明细" link in the theme color. The tap is handled
                // by the whole row container, not by this view alone.
                item_tv_bind_state.setText("查看明细");
                item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));

                ll_mm_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same name-and-phone text shown in the row, plus the member's
                        // counts and id, so the detail screen can show a header without first
                        // loading it again.
                        startActivity(new Intent(context, TeamEquipmentDetailsDetailsActivity.class)
                                .putExtra("merchant_name_phone", teamEquipmentBean.getName() + "\t" + teamEquipmentBean.getPhone())
                                .putExtra("machine_count", teamEquipmentBean.getMachine_count())
                                .putExtra("activate", teamEquipmentBean.getActivate())
                                .putExtra("id", teamEquipmentBean.getId()));
                    }
                });
            }
        };
        rv_mm_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        tv_mm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询团队机具
                page = 1;
                team_machine_statistics(et_mm_input.getText().toString(), 1);
            }
        });
        srl_mm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                // The input text is read again on every load-more, so text edited since the last
                // search also filters the pages that follow.
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置页数
                page = 1;
                team_machine_statistics(et_mm_input.getText().toString(), page);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchant_management;
    }

    public void back(View v) {
        finish();
    }

    /**
     * The 1-based number of the last page requested. The failure callback moves it back by one
     * page when a later page fails.
     */
    private int page = 1;

    /**
     * 团队明细统计列表
     */
    private void team_machine_statistics(String search, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("search", search);
        map.put("page", String.valueOf(page));
        // Every request, including load-more, shows a progress dialog before the call is sent.
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.grassbusiness.example/api/team_machine_statistics", map, "ted", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Ignores replies whose tag is not "ted", the tag this request passed to HeadGet.
                if (!tag.equals("ted")) return;
                // page is the parameter, the page that was requested. Only a page-1 reply clears
                // the list, and any other page is appended.
                if (page == 1) {
                    arrayList.clear();
                }
                JSONObject data = object.optJSONObject("data");
                JSONArray dataArray = data.optJSONArray("data");

                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        TeamEquipmentBean teamEquipmentBean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), TeamEquipmentBean.class);
                        arrayList.add(teamEquipmentBean);
                    }
                } else {
                    // An empty page only shows a toast. The list is still redrawn and both
                    // indicators are stopped below.
                    ToastUtils.show("暂无机具明细数据!");
                }
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // Rolls back the field when a later page fails. For example, a failed request for
                // page 3 sets the field back to 2, so the next load-more asks for page 3 again. A
                // failed page 1 leaves the field at 1.
                if (page > 1) {
                    TeamEquipmentDetailsActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_mm_list.finishLoadMore();
                srl_mm_list.finishRefresh();
            }
        });
    }
}
