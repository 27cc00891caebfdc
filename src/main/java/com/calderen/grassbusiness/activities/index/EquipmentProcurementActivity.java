/*
 * Shows products of the selected category in a two-column grid, with pull-to-refresh and paged
 * load-more. initUI binds the views, styles the status bar, asks for the categories and builds the
 * grid adapter. regUIEvent wires up refresh, load-more and tab selection. The category response
 * fills the tab strip and asks for the first page of the selected category's products. All product
 * requests share the page and category_subscript fields: page 1 replaces the shown list, and later
 * pages append to it. Tapping a product opens ProductDetailsActivity with that product's id.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.calderen.grassbusiness.bean.CategoryBean;
import com.calderen.grassbusiness.bean.ProductBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.utils.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentProcurementActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.ctl_ep_title)
    CommonTabLayout ctl_ep_title;
    @BindView(R.id.srl_ep_list)
    SmartRefreshLayout srl_ep_list;
    @BindView(R.id.rv_ep_list)
    RecyclerView rv_ep_list;

    /**
     * Tab entries built from the category names in response order and handed to the tab strip;
     * they are appended on each category response.
     */
    private ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    /**
     * Categories in tab order, so tab index n and categoryList.get(n) refer to the same category.
     */
    private ArrayList<CategoryBean> categoryList = new ArrayList<>();
    /**
     * The list the adapter draws from; product responses change it in place and then notify the
     * adapter.
     */
    private ArrayList<ProductBean> productList = new ArrayList<>();

    private CommonAdapter<ProductBean> adapter;

    /**
     * Number of the last product page asked for, starting at 1. Load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Index of the selected tab into categoryList; it stays 0, the first category, until another
     * tab is chosen.
     */
    private int category_subscript = 0;

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("机具采购");

        category();

        // Two items per row.
        rv_ep_list.setLayoutManager(new GridLayoutManager(context, 2));
        // convert runs each time a row is bound, and fills the item_ep_rv views from the
        // ProductBean at that position.
        adapter = new CommonAdapter<ProductBean>(context, R.layout.item_ep_rv, productList) {
            @Override
            protected void convert(ViewHolder holder, ProductBean productBean, int position) {
                LinearLayout contain = holder.getView(R.id.item_ll_ep_contain);
                ImageView productImage = holder.getView(R.id.item_ep_iv_product_img);
                TextView productName = holder.getView(R.id.item_ep_tv_product_name);
                TextView productDescription = holder.getView(R.id.item_ep_tv_product_description);
                TextView productPrice = holder.getView(R.id.item_ep_tv_product_price);

                productName.setText(productBean.getName());
                productDescription.setText(productBean.getDescription());
                // price is delivered in cents
                String price = new DecimalFormat("#0.00").format(Double.valueOf(productBean.getPrice()) / 100.0);
                // For example, a price of 1999 becomes 19.99 and a price of 5 becomes 0.05,
                // because "#0.00" keeps a leading zero and two decimals; the result is shown after
                // a fixed label.
                productPrice.setText("创业金：" + price);
                // If the image fails to load, bg_default is shown instead.
                Picasso.get().load(productBean.getImage()).error(R.mipmap.bg_default).into(productImage);

                // The listener is set again on every bind, so a recycled row opens the product it
                // currently shows and not an earlier one.
                contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The product id goes along under the "id" extra key.
                        startActivity(new Intent(EquipmentProcurementActivity.this,
                                ProductDetailsActivity.class).putExtra("id", productBean.getId()));
                    }
                });
            }
        };
        rv_ep_list.setAdapter(adapter);
    }

    @Override
    public void regUIEvent() {
        srl_ep_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without categories (not yet arrived, failed or none) there is nothing to load.
                if (categoryList.isEmpty()) {
                    srl_ep_list.finishLoadMore();
                    return;
                }
                // The page advances before the request, and a failed request steps it back. The
                // page value passed along tells the response whether to clear or append.
                page++;
                product(categoryList.get(category_subscript).getId(), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (categoryList.isEmpty()) {
                    srl_ep_list.finishRefresh();
                    return;
                }
                // A refresh always starts over at page 1, so the response clears the list before
                // filling it.
                page = 1;
                product(categoryList.get(category_subscript).getId(), page);
            }
        });

        ctl_ep_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing a tab records its index and resets the page, so the new category's
                // first page replaces the old list. For example, the third tab gives position 2,
                // and the request uses categoryList.get(2).
                category_subscript = position;
                page = 1;
                product(categoryList.get(category_subscript).getId(), page);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Fetches the category list once with an empty query; on success it builds the tabs and starts
     * the first product load.
     */
    private void category() {
        NetData.HeadGet("https://api.example/api/category", new HashMap<String, String>(), "ep", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                // Any response whose tag is not "ep" is ignored.
                if (!tag.equals("ep")) return;

                categoryList.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                ArrayList<String> title = new ArrayList<>();
                // Each element is parsed by Gson, and its name is collected in the same order, so
                // title j labels categoryList entry j.
                for (int i = 0; i < jsonArray.length(); i++) {
                    CategoryBean categoryBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), CategoryBean.class);
                    categoryList.add(categoryBean);
                    title.add(categoryList.get(i).getName());
                }
                String[] titles = title.toArray(new String[categoryList.size()]);
                for (int j = 0; j < jsonArray.length(); j++) {
                    EquipmentProcurementActivity.this.arrayList.add(new TabEntity(titles[j]));
                }
                // With no categories there are no tabs to show and no products to ask for.
                if (categoryList.isEmpty()) return;
                ctl_ep_title.setTabData(arrayList);
                // The first load uses the current subscript and page, which are 0 and 1 unless a
                // tab or gesture has already changed them.
                product(categoryList.get(category_subscript).getId(), page);
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // On failure only the server's "message" is shown; no tabs are built and no
                // products are asked for.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Shows the progress dialog and then asks for one page of one category. The final page
     * parameter is captured by the callbacks and is separate from the field: it decides whether
     * the response clears or appends, and whether the field is stepped back on failure.
     */
    private void product(final String category_id, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        map.put("page", String.valueOf(page));
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/product", map, "ep", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                if (!tag.equals("ep")) return;

                // Page 1 clears the list first; page 3, for example, appends to the two pages
                // already shown.
                if (page == 1)
                    productList.clear();
                JSONObject data = jsonObject.optJSONObject("data");
                // The items sit in an inner "data" array inside the top-level "data" object.
                JSONArray jsonArray = data.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProductBean productBean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ProductBean.class);
                    productList.add(productBean);
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped, because the same response serves refresh, load-more
                // and tab changes.
                srl_ep_list.finishRefresh();
                srl_ep_list.finishLoadMore();
            }

            // On failure a load-more's page is taken back, the list is still redrawn and both the
            // refresh and load-more indicators are stopped, so neither keeps spinning.
            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
                // This tests the captured parameter. A failed page 3 sets the field back to 2, so
                // the next load-more asks for page 3 again; a failed page 1 leaves the field
                // unchanged.
                if (page > 1) {
                    EquipmentProcurementActivity.this.page--;
                }
                adapter.notifyDataSetChanged();
                srl_ep_list.finishRefresh();
                srl_ep_list.finishLoadMore();
            }
        });
    }

    @Override
    public int getLayout() {
        // Layout resource inflated for this screen; it must hold the four view ids bound above.
        return R.layout.activity_equipment_procurement;
    }

    /**
     * Closes the screen. It takes a View so that it matches the signature a layout's onClick
     * attribute needs.
     */
    public void back(View v) {
        finish();
    }
}
