/*
 * Shows a searchable, paged list of terminals fetched from the machine_search endpoint, filtered
 * by the text in the input field. initUI binds the views, sends the first request for page 1 with
 * an empty keyword, and attaches an adapter over arrayList. regUIEvent routes pull-to-refresh,
 * load-more and the search button through machine_search using the shared page field. Each
 * response fills arrayList, which the adapter renders: a page-1 response replaces the list and any
 * later page appends to it.
 */
package com.calderen.grassbusiness.activities.index;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.TerminalQueryBean;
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
 * Describe: 终端查询
 */
public class TerminalQueryActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.et_tq_input)
    EditText et_tq_input;
    @BindView(R.id.tv_tq_search)
    TextView tv_tq_search;

    @BindView(R.id.srl_tq_list)
    SmartRefreshLayout srl_tq_list;
    @BindView(R.id.rv_tq_list)
    RecyclerView rv_tq_list;

    /**
     * Backing list shared with the adapter; it is changed only in the request callback, which then
     * calls notifyDataSetChanged.
     */
    private ArrayList<TerminalQueryBean> arrayList = new ArrayList<>();
    private CommonAdapter<TerminalQueryBean> adapter;
    /**
     * 1-based page number. Refresh and search reset it to 1, and load-more increments it before
     * requesting and steps it back when that request fails.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_terminal_query;
    }

    @Override
    public void initUI() {
        // Fills the @BindView fields through the generated binding, so it must run before any of
        // them is used below.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("终端查询");


        rv_tq_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Initial load with an empty keyword for page 1, which the page field already holds.
        machine_search("", page);

        // Each row is built from the same arrayList instance, so later changes to that list show
        // up without creating a new adapter.
        adapter = new CommonAdapter<TerminalQueryBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, TerminalQueryBean item, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                TextView item_tv_merchant_type = holder.getView(R.id.item_tv_merchant_type);
                // The machine-type row is shown explicitly on this screen.
                item_tv_merchant_type.setVisibility(View.VISIBLE);


                item_tv_merchant_name_phone.setText(item.getMerchant_name() + "\t" + item.getMerchant_phone());
                item_tv_policy_name.setText("型号：" + item.getName());
                item_tv_machine_number.setText("机具号：" + item.getMachine_number());
                item_tv_merchant_number.setText("商户号：" + item.getMerchant_number());
                // Only "1" maps to 标准版. Any other value, including null, shows 免押版.
                if ("1".equals(item.getMachine_type())) {
                    item_tv_merchant_type.setText("机具类型：" + "标准版");
                } else {
                    item_tv_merchant_type.setText("机具类型：" + "免押版");
                }

                // Only "0" counts as not activated, so a null or any other state shows 已激活 in the
                // theme colour. The bind state below follows the same rule.
                if ("0".equals(item.getAct_state())) {
                    item_tv_act_state.setText("未激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    item_tv_act_state.setText("已激活");
                    item_tv_act_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

                if ("0".equals(item.getBind_state())) {
                    item_tv_bind_state.setText("未绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.gray_CE));
                } else {
                    item_tv_bind_state.setText("已绑定");
                    item_tv_bind_state.setTextColor(getResources().getColor(R.color.theme_color));
                }

            }
        };
        rv_tq_list.setAdapter(adapter);
    }

    /**
     * Sends machine_number and page as query parameters under tag "tq" and updates the list and
     * refresh spinners from the reply. The page parameter shadows the field, so the callbacks read
     * the page this request was made for.
     */
    private void machine_search(String keyword, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("machine_number", keyword);
        map.put("page", String.valueOf(page));

        NetData.showProgressDialog(this);

        NetData.HeadGet("https://api.shop.example/api/machine_search", map, "tq", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (tag.equals("tq")) {
                    // A page-1 reply (first load, refresh or search) replaces the list. A later
                    // page keeps the rows and appends to them.
                    if (page == 1) arrayList.clear();
                    // Rows are expected under data.data in the response body.
                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TerminalQueryBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), TerminalQueryBean.class);
                            arrayList.add(bean);
                        }
                    } else {
                        // An empty page still falls through to stop the spinners. For page 1 the
                        // list has already been cleared, so it shows empty.
                        ToastUtils.show("暂无数据!");
                    }
                    adapter.notifyDataSetChanged();
                    // Both spinners are stopped because the same callback serves refresh and
                    // load-more.
                    srl_tq_list.finishLoadMore();
                    srl_tq_list.finishRefresh();
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // On failure the list is left as it was and a failed load-more's page is stepped
                // back, but the spinners still have to be stopped.
                if (page > 1) {
                    // The check uses the captured parameter, while the decrement reaches the field
                    // through the outer-class reference. For example, if load-more moved page from
                    // 2 to 3 and that request fails, page returns to 2.
                    TerminalQueryActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_tq_list.finishLoadMore();
                srl_tq_list.finishRefresh();
            }
        });
    }

    @Override
    public void regUIEvent() {
        srl_tq_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is advanced before the request, so the failure path can step it back.
                page++;
                machine_search(et_tq_input.getText().toString(), page);
            }

            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with whatever keyword is currently typed.
                page = 1;
                machine_search(et_tq_input.getText().toString(), page);
            }
        });

        tv_tq_search.setOnClickListener(v -> {
            // A new search also restarts at page 1, so its reply clears the previous results.
            page = 1;
            machine_search(et_tq_input.getText().toString(), page);
        });
    }


    /**
     * Takes a View so it can act as a click handler, and closes this screen.
     */
    public void back(View view) {
        finish();
    }

}
