/*
 * Lists articles of the selected classify entry in a vertical list, with pull-to-refresh and paged
 * load-more. initUI binds the views, hides the date text, asks for the classify entries and builds
 * the list adapter. regUIEvent wires up tab selection, refresh and load-more. The classify
 * response fills the tab strip and asks for the first page of articles. All article requests share
 * the page and classify_subscript fields: page 1 replaces the list, and later pages append to it.
 * Tapping an article opens WebViewActivity on the article's detail URL.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.activities.WebViewActivity;
import com.calderen.grassbusiness.bean.ArticleBean;
import com.calderen.grassbusiness.bean.ClassifyBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakerClassroomActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_dmd_title)
    CommonTabLayout ctl_dmd_title;
    @BindView(R.id.srl_dmd_list)
    SmartRefreshLayout srl_dmd_list;
    @BindView(R.id.rv_dmd_list)
    RecyclerView rv_dmd_list;
    @BindView(R.id.tv_mc_date)
    TextView tv_mc_date;

    /**
     * Classify entries in tab order, so tab index n and classifyList.get(n) match. Each response
     * appends to this list.
     */
    private ArrayList<ClassifyBean> classifyList = new ArrayList<>();
    /**
     * The list the adapter draws from; article responses change it in place and then notify the
     * adapter.
     */
    private ArrayList<ArticleBean> articleList = new ArrayList<>();
    /**
     * Tab entries built from the classify names and handed to the tab strip.
     */
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();

    private CommonAdapter<ArticleBean> adapter;

    /**
     * Number of the last article page asked for. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Index of the selected tab into classifyList; it starts at the first entry.
     */
    private int classify_subscript = 0;

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("创客讲堂");

        // This screen never shows the date view.
        tv_mc_date.setVisibility(View.GONE);

        rv_dmd_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        classify();

        // convert fills each item_mc_rv row from the ArticleBean at that position, including the
        // read count after a fixed label.
        adapter = new CommonAdapter<ArticleBean>(context, R.layout.item_mc_rv, articleList) {
            @Override
            protected void convert(ViewHolder holder, final ArticleBean articleBean, int position) {
                LinearLayout contain = holder.getView(R.id.ll_mc_contain);
                TextView article_title = holder.getView(R.id.item_mc_article_title);
                TextView article_browse = holder.getView(R.id.item_mc_article_browse);
                ImageView article_img = holder.getView(R.id.iv_mc_article_img);

                article_title.setText(articleBean.getTitle());
                article_browse.setText("浏览量：" + articleBean.getRead_number());
                // If the cover fails to load, bg_default is shown instead.
                Picasso.get().load(articleBean.getCover()).error(R.mipmap.bg_default).into(article_img);

                // The listener is set again on every bind, so a recycled row opens the article it
                // currently shows.
                contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail URL goes under "adv_url", together with a fixed page title.
                        startActivity(new Intent(MakerClassroomActivity.this, WebViewActivity.class)
                                .putExtra("adv_url", articleBean.getDetail_url()).putExtra("title", "文章详情"));
                    }
                });
            }
        };
        rv_dmd_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        ctl_dmd_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing a tab resets the page to 1, so the new entry's first page replaces the
                // old list. For example, the second tab gives position 1, and the request uses
                // classifyList.get(1).
                classify_subscript = position;
                page = 1;
                article(classifyList.get(classify_subscript).getId(), 1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        srl_dmd_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without classify entries (not yet arrived, failed or none) there is nothing to
                // load.
                if (classifyList.isEmpty()) {
                    srl_dmd_list.finishLoadMore();
                    return;
                }
                // The page advances before the request, and a failed request steps it back. The
                // value passed to article() decides whether the response clears or appends.
                page++;
                article(classifyList.get(classify_subscript).getId(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (classifyList.isEmpty()) {
                    srl_dmd_list.finishRefresh();
                    return;
                }
                // A refresh starts over at page 1, so the response clears the list first.
                page = 1;
                article(classifyList.get(classify_subscript).getId(), page);
            }
        });
    }

    /**
     * Fetches the classify entries with an empty query; on success it builds the tabs and starts
     * the first article load.
     */
    private void classify() {
        NetData.HeadGet("https://api.example/api/classify", new HashMap<String, String>(), "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Any response whose tag is not "mc" is ignored.
                if (!tag.equals("mc")) return;

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                ArrayList<String> title = new ArrayList<>();
                // Each element is parsed by Gson, and its name is collected in the same order, so
                // title j labels classifyList entry j.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ClassifyBean classifyBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ClassifyBean.class);
                    classifyList.add(classifyBean);
                    title.add(classifyList.get(i).getName());
                }
                String[] titles = title.toArray(new String[classifyList.size()]);
                for (int j = 0; j < jsonArray.length(); j++) {
                    arrayList.add(new TabEntity(titles[j]));
                }
                // With no classify entries there are no tabs to show and no articles to ask for.
                if (classifyList.isEmpty()) return;
                ctl_dmd_title.setTabData(arrayList);
                // The first load uses the current subscript and page, which are 0 and 1 unless
                // they have been changed already.
                article(classifyList.get(classify_subscript).getId(), page);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure only the server's "message" is shown, and no tabs or articles follow.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Shows the progress dialog and then asks for one page of one classify entry. The captured
     * page parameter decides whether to clear or append, and whether a failure steps the field
     * back.
     */
    private void article(String classify_id, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("classify_id", classify_id);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/article", map, "mc", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("mc")) return;

                // Page 1 clears the list first; any later page appends to what is already shown.
                if (page == 1)
                    articleList.clear();
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("data");
                // An empty page only shows a notice. The adapter is still notified and both
                // indicators still stop, so an empty load-more ends normally.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ArticleBean articleBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ArticleBean.class);
                        articleList.add(articleBean);
                    }
                } else ToastUtils.show("暂无数据!");
                adapter.notifyDataSetChanged();
                // Both indicators are stopped, because the same response serves refresh, load-more
                // and tab changes.
                srl_dmd_list.finishLoadMore();
                srl_dmd_list.finishRefresh();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Failure takes a load-more's page back, still redraws the list and stops both
                // indicators, so the refresh header and load-more footer do not keep spinning.
                ToastUtils.show(jsonObject.optString("message"));
                // This tests the captured parameter. A failed page 2 sets the field back to 1, so
                // the next load-more asks for page 2 again.
                if (page > 1) {
                    MakerClassroomActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_dmd_list.finishLoadMore();
                srl_dmd_list.finishRefresh();
            }
        });
    }

    @Override
    public int getLayout() {
        // This screen inflates activity_directly_machines_details. Its ctl_dmd_title,
        // srl_dmd_list, rv_dmd_list and tv_mc_date ids are the ones bound above.
        return R.layout.activity_directly_machines_details;
    }

    /**
     * Closes the screen. It takes a View to match the signature a layout's onClick attribute
     * needs.
     */
    public void back(View v) {
        finish();
    }
}
