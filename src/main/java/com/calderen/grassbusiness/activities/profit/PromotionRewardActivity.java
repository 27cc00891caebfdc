/*
 * Shows a pageable list of promotion rewards loaded from the promotion_bonuses endpoint. initUI
 * binds the views, styles the status bar, requests page 1 and attaches an adapter over arrayList,
 * while regUIEvent wires pull-to-refresh to reset the page to 1 and load-more to advance it, both
 * calling promotion_bonuses. Each reply is parsed with Gson into PromotionRewardBean rows that are
 * appended to arrayList, which is cleared first when the request was for page 1. The adapter is
 * then notified and both refresh-layout spinners are stopped.
 */
package com.calderen.grassbusiness.activities.profit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PromotionRewardBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionRewardActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.srl_da_list)
    SmartRefreshLayout srl_da_list;
    @BindView(R.id.rv_da_list)
    RecyclerView rv_da_list;

    /**
     * Shared paging state: the listeners change it before each request, and the request callbacks
     * read the page value passed in rather than this field.
     */
    private int page = 1;
    /**
     * Backing list that the adapter reads directly, so it is changed in place and never replaced.
     */
    private ArrayList<PromotionRewardBean> arrayList = new ArrayList<>();
    private CommonAdapter<PromotionRewardBean> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_promotion_reward;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(PromotionRewardActivity.this, R.color.white);
        StatusBarUtil.setLightStatusBar(PromotionRewardActivity.this, true, false);
        tv_project_title.setText("推广奖励");
        rv_da_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        promotion_bonuses(page);
        // Reuses a generic item layout: three of its text views are hidden, and the bind-state
        // view carries the amount.
        adapter = new CommonAdapter<PromotionRewardBean>(context, R.layout.item_mm_rv, arrayList) {
            @Override
            protected void convert(ViewHolder holder, PromotionRewardBean bean, int position) {
                TextView item_tv_merchant_name_phone = holder.getView(R.id.item_tv_merchant_name_phone);
                TextView item_tv_policy_name = holder.getView(R.id.item_tv_policy_name);
                TextView item_tv_machine_number = holder.getView(R.id.item_tv_machine_number);
                TextView item_tv_merchant_number = holder.getView(R.id.item_tv_merchant_number);
                TextView item_tv_act_state = holder.getView(R.id.item_tv_act_state);
                TextView item_tv_bind_state = holder.getView(R.id.item_tv_bind_state);
                item_tv_act_state.setVisibility(View.GONE);
                item_tv_policy_name.setVisibility(View.GONE);
                item_tv_machine_number.setVisibility(View.GONE);
                item_tv_bind_state.setTextColor(getResources().getColor(R.color.orange));
                // Name and phone share one line, separated by a tab.
                item_tv_merchant_name_phone.setText(bean.getPartner().getName() + "\t" + bean.getPartner().getPhone());
                item_tv_merchant_number.setText("奖励时间：" + bean.getCreated_at());
                // The amount string is divided by 100 and shown with two decimals, so "1234" is
                // shown as ¥12.34 and "5" as ¥0.05.
                item_tv_bind_state.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(bean.getAmount()) / 100));
            }
        };
        rv_da_list.setAdapter(adapter);
    }
    /**
     * 推广奖励
     *
     * @param page
     */
    private void promotion_bonuses(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/promotion_bonuses", map, "pr", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                // Ignores replies whose tag differs from the one given to this request.
                if (!tag.equals("pr")) return;
                // Here page is the method parameter captured by the callback, so a refresh
                // replaces the list and a load-more appends to it.
                if (page == 1) {
                    arrayList.clear();
                }
                // The rows are nested two levels deep, under data.data.
                JSONArray array = object.optJSONObject("data").optJSONArray("data");
                // An empty page leaves the current rows in place and only shows a toast.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PromotionRewardBean bean = new Gson().fromJson(array.optJSONObject(i).toString(), PromotionRewardBean.class);
                        arrayList.add(bean);
                    }
                } else {
                    ToastUtils.show("暂无推广奖励!");
                }
                adapter.notifyDataSetChanged();
                // The same callback serves both refresh and load-more, so both spinners are
                // stopped whichever one started the request.
                srl_da_list.finishLoadMore();
                srl_da_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (page > 1) {
                    PromotionRewardActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_da_list.finishLoadMore();
                srl_da_list.finishRefresh();
            }
        });
    }

    @Override
    public void regUIEvent() {
        srl_da_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and a failure steps it back again.
                page++;
                promotion_bonuses(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the old rows before adding new
                // ones.
                page = 1;
                promotion_bonuses(page);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
