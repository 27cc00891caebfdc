/*
 * Shows one product, looked up by the "id" extra of the launching intent, and lets the user go on
 * to order it. initUI sets up the WebView and calls productDetails. Its success callback fills the
 * price, name and remark texts, loads the detail page into the WebView, builds the machine-type
 * list and starts the image banner. The same callback stores the name, price and first image in
 * fields. The purchase button later passes these fields, together with the machine types, to
 * ConfirmOrderActivity. Prices arrive in hundredths and are shown with two decimals.
 */
package com.calderen.grassbusiness.activities.index;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.MachineTypeBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.BannerImageLoader;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailsActivity extends GDSBaseActivity {
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_pd_product_price)
    TextView tv_pd_product_price;
    @BindView(R.id.tv_pd_product_name)
    TextView tv_pd_product_name;
    @BindView(R.id.tv_pd_product_fee)
    TextView tv_pd_product_fee;
    @BindView(R.id.tv_pd_product_introduce)
    TextView tv_pd_product_introduce;
    @BindView(R.id.tv_pd_product_standard)
    TextView tv_pd_product_standard;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.wv_pd_details_img)
    WebView wv_pd_details_img;
    @BindView(R.id.fb_pd_purchase)
    FilterButton fb_pd_purchase;
    /**
     * Banner image URLs, filled once from the response's images array.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Set only by the success callback; until it runs, all three are null and the purchase button
     * passes nulls.
     */
    private String product_name,product_price,product_img;
    /**
     * Machine types parsed from the response, passed as a whole to the order screen.
     */
    private ArrayList<MachineTypeBean> machineTypeList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_product_details;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        tv_project_title.setText("产品详情");

        //设置Web视图
        WebSettings settings = wv_pd_details_img.getSettings();
        //设置允许JS弹窗
        settings.setSupportMultipleWindows(true);
        // The detail page is a URL taken from the response, so script and DOM storage are switched
        // on for it.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);// 防止字体变大
        // Keeps link navigation inside this WebView instead of handing it elsewhere; see
        // MyWebViewClient.
        wv_pd_details_img.setWebViewClient(new MyWebViewClient());

        // The product id comes from the intent extra "id", and the purchase button passes the same
        // value on as policy_id.
        productDetails(getIntent().getStringExtra("id"));
    }

    @Override
    public void regUIEvent() {
        fb_pd_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // machineTypeList goes through the Serializable overload of putExtra because
                // ArrayList is Serializable, so its elements must be serializable for the extra to
                // be written.
                startActivity(new Intent(ProductDetailsActivity.this,
                        ConfirmOrderActivity.class)
                        .putExtra("policy_id",getIntent().getStringExtra("id"))
                        .putExtra("product_name",product_name)
                        .putExtra("product_price",product_price)
                        .putExtra("machine_types",machineTypeList)
                        .putExtra("product_img",product_img)
                );
            }
        });
    }

    //查看产品详情
    private void productDetails(String product_id) {
        HashMap<String, String> map = new HashMap<>();

        NetData.showProgressDialog(this);
        // The id is appended to the path, and the tag "pd" routes the reply in succeed.
        NetData.HeadGet("https://api.shop.example/api/product/" + product_id, map, "pd", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String tag) {
                switch (tag) {
                    case "pd":
                        JSONObject data = jsonObject.optJSONObject("data");
                        // remark is a nested object that holds the fee, introduce and standard
                        // texts shown below.
                        JSONObject remark = data.optJSONObject("remark");
                        JSONArray images = data.optJSONArray("images");
                        JSONArray machine_types = data.optJSONArray("machine_types");

                        // Price is in hundredths: "9900" shows as ¥99.00.
                        tv_pd_product_price.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(data.optString("price")) / 100));
                        tv_pd_product_name.setText(data.optString("name"));
                        tv_pd_product_fee.setText("费率：" + remark.optString("fee"));
                        tv_pd_product_introduce.setText("返现：" + remark.optString("introduce"));
                        tv_pd_product_standard.setText("激活标准：" + remark.optString("standard"));
                        wv_pd_details_img.loadUrl(data.optString("detail_url"));

                        // Both lists are appended to and never cleared; productDetails is called
                        // only from initUI.
                        for (int i = 0;i<machine_types.length();i++){
                            MachineTypeBean machineTypeBean = new MachineTypeBean();
                            machineTypeBean.setName(machine_types.optJSONObject(i).optString("name"));
                            machineTypeBean.setValue(machine_types.optJSONObject(i).optString("value"));
                            // Every machine type starts with its selection flag set to "0".
                            machineTypeBean.setIsSelected("0");

                            machineTypeList.add(machineTypeBean);
                        }

                        for (int i=0;i<images.length();i++){
                            list.add(images.optString(i));
                        }
                        // The loader must be set before start so that the banner can turn the URLs
                        // in list into images.
                        banner.setImageLoader(new BannerImageLoader());
                        // 指示器居中
                        banner.setIndicatorGravity(6);
                        banner.setImages(list);
                        // Autoplay is off, so the user moves between images by swiping.
                        banner.isAutoPlay(false);
                        banner.setViewPagerIsScroll(true);
                        banner.start();

                        product_name = data.optString("name");
                        // Stored without the ¥ sign, unlike the displayed price, so "9900" is kept
                        // as "99.00".
                        product_price = new DecimalFormat("#0.00").format(Double.valueOf(data.optString("price")) / 100);
                        // The first image URL is what the order screen receives as the product
                        // picture.
                        product_img = images.optString(0);
                        break;
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // Shows the server's message; the product texts keep whatever the layout started
                // with.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Public with a View parameter so it can serve as a click handler; it closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Keeps page navigation inside the WebView; for everything else it defers to the default
     * handling.
     */
    private  class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to WebViewClient's default, which cancels a load that fails certificate
            // checks.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); // 不跳到浏览器,设置在WebView里打开
            // Returning true tells the WebView the URL has been dealt with here, so it is not
            // passed on.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
