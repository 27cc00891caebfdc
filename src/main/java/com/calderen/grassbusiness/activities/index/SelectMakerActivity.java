/*
 * Shows the user's direct subordinates as a paged, searchable list, lets the user pick exactly
 * one, and passes the pick on to ConfirmDistributionActivity. initUI binds the views, requests
 * page 1 and attaches an adapter over arrayList. subordinate_list fills arrayList from the server
 * reply and then redraws it. regUIEvent sets up pull-to-refresh, load-more, search and the Next
 * button, and each of them calls subordinate_list again with the phone and page fields. A tap on a
 * row writes the chosen partner's id, name and phone into fields. The Next button reads those
 * fields when it builds the intent.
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
import com.gdswlw.library.view.FilterButton;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.MakerBean;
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
 * @Des:选择创客
 */
public class SelectMakerActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_sm_input)
    EditText et_sm_input;
    @BindView(R.id.tv_sm_search)
    TextView tv_sm_search;
    @BindView(R.id.tv_sm_total_maker)
    TextView tv_sm_total_maker;
    @BindView(R.id.srl_sm_list)
    SmartRefreshLayout srl_sm_list;
    @BindView(R.id.rv_sm_list)
    RecyclerView rv_sm_list;
    @BindView(R.id.fb_sm_next)
    FilterButton fb_sm_next;
    /**
     * The adapter and the network callback share arrayList, so the callback changes the list in
     * place and then calls notifyDataSetChanged instead of replacing the list.
     */
    private CommonAdapter<MakerBean> adapter;
    private ArrayList<MakerBean> arrayList = new ArrayList<>();
    /**
     * Holds the search text that was last committed with the search button. Load-more and refresh
     * reuse this value, so text typed without pressing search has no effect on later pages.
     */
    private String phone = "";
    /**
     * An empty string means no partner is selected. The Next button checks only this field, and a
     * page-1 reload clears it back to empty.
     */
    private String partner_user_id = "";//下级ID
    private String partner_user_name = "";//下级姓名
    private String partner_user_phone = "";//下级手机号
    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("选择创客");
        // The first load uses page 1 and an empty search, so the server returns an unfiltered
        // first page.
        subordinate_list(phone, page);
        rv_sm_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<MakerBean>(context, R.layout.item_am_list, arrayList) {
            @Override
            protected void convert(ViewHolder viewHolder, MakerBean makerBean, int position) {
                LinearLayout ll_item_md_container = viewHolder.getView(R.id.item_ll_md_container);
                TextView item_tv_chk = viewHolder.getView(R.id.item_tv_chk);
                TextView item_tv_md_machine_num = viewHolder.getView(R.id.item_tv_md_machine_num);
                item_tv_chk.setVisibility(View.VISIBLE);
                item_tv_md_machine_num.setText(makerBean.getName()+"\t"+makerBean.getPhone());
                // Selection lives on each bean as the string "1" or "0", not in the adapter, so a
                // recycled row always redraws the tick from its own bean.
                if ("1".equals(makerBean.getIsSelected())) {
                    item_tv_chk.setSelected(true);
                } else {
                    item_tv_chk.setSelected(false);
                }
                ll_item_md_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enforces single selection: every row is reset to "0" and then the tapped
                        // row is set to "1". For example, with rows A, B and C where A was picked,
                        // tapping C leaves only C at "1" and stores C's id, name and phone.
                        // notifyDataSetChanged then redraws all ticks.
                        for (int i= 0;i< arrayList.size(); i++){
                            arrayList.get(i).setIsSelected("0");
                        }
                        arrayList.get(position).setIsSelected("1");
                        //选择的下级ID
                        partner_user_id = arrayList.get(position).getId();
                        //选择的下级姓名
                        partner_user_name = arrayList.get(position).getName();
                        //选择的下级手机号
                        partner_user_phone = arrayList.get(position).getPhone();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rv_sm_list.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_maker;
    }

    @Override
    public void regUIEvent() {
        srl_sm_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments the page field before the request, so with the last loaded page at 2,
                // the request asks for page 3 and the results are appended.
                page++;
                subordinate_list(phone, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                subordinate_list(phone, page);
            }
        });
        tv_sm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the input text as the search term and goes back to page 1, which makes
                // the callback replace the list rather than append to it.
                phone = et_sm_input.getText().toString();
                page = 1;
                subordinate_list(phone, page);
            }
        });

        fb_sm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops with a toast until a row has been tapped since the last page-1 load.
                if (partner_user_id.isEmpty()){
                    ToastUtils.show("请选择合伙人!");
                }else {
                    // Forwards machineData, policy_name and agent_policyId exactly as this
                    // activity received them, adds the chosen partner's id, name and phone, and
                    // starts the next screen with FLAG_ACTIVITY_SINGLE_TOP.
                    startActivity(new Intent(SelectMakerActivity.this, ConfirmDistributionActivity.class).putStringArrayListExtra("machineData",getIntent().getStringArrayListExtra("machineData")).putExtra("policy_name",getIntent().getStringExtra("policy_name")).putExtra("agent_policyId",getIntent().getStringExtra("agent_policyId")).putExtra("partner_user_id",partner_user_id).putExtra("partner_user_name",partner_user_name).putExtra("partner_user_phone",partner_user_phone).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        });
    }

    /**
     * The 1-based number of the last page requested, shared by the refresh, load-more and search
     * handlers.
     */
    private int page = 1;

    /**
     * 直属下级列表
     */
    private void subordinate_list(String search, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("search", search);
        map.put("page", String.valueOf(page));
        NetData.HeadGet("https://api.grassbusiness.example/api/subordinate_list", map, "sm", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Ignores any reply whose tag is not "sm", the tag this request passed to HeadGet.
                if (!tag.equals("sm")) return;
                // Here page is the method's parameter, the page that was requested, not the field.
                // A page-1 reply replaces the whole list and drops the stored selection, because
                // the rows it pointed to are gone.
                if (page == 1) {
                    arrayList.clear();
                    partner_user_id = "";
                }
                JSONObject data = object.optJSONObject("data");
                JSONArray dataArray = data.optJSONArray("data");
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        MakerBean makerBean = new Gson().fromJson(dataArray.optJSONObject(i).toString(), MakerBean.class);
                        // Every newly loaded row starts unselected, even on appended pages, so an
                        // earlier pick stays the only row marked "1".
                        makerBean.setIsSelected("0");
                        arrayList.add(makerBean);
                    }
                } else {
                    // An empty page only shows a toast. The code below still runs, so the loading
                    // indicators stop and the total text is updated.
                    ToastUtils.show("暂无直属下级!");
                }
                adapter.notifyDataSetChanged();
                // Both finish calls are made because the same callback serves refresh and
                // load-more, and whichever gesture started the request has to stop its indicator.
                srl_sm_list.finishLoadMore();
                srl_sm_list.finishRefresh();
                // Takes the count from the server's "total" field instead of counting arrayList,
                // so it shows the full count even while only some pages are loaded.
                tv_sm_total_maker.setText("现有创客总数：" + data.optString("total"));
            }

            @Override
            public void failed(JSONObject object) {
                // Shows the server's message and stops both indicators. arrayList is left
                // unchanged.
                ToastUtils.show(object.optString("message"));
                adapter.notifyDataSetChanged();
                srl_sm_list.finishLoadMore();
                srl_sm_list.finishRefresh();
            }
        });
    }

    public void back(View v) {
        finish();
    }

}
