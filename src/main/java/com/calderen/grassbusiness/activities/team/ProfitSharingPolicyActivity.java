/*
 * Shows a profit-sharing policy screen. It loads the list of policies, then for the selected one
 * loads a picture and a web page, plus the user's own avatar, name and level. initUI binds the
 * views, sets up the WebView and its progress bar, and calls policy(). On success, policy() fills
 * policyList, marks the first entry selected and calls product and my_mark with that entry's id.
 * Tapping the right-hand title text opens a drop-down popup, and getChildView fills it with a list
 * backed by the same policyList. Tapping an entry moves the selection there, stores its position
 * under "policy", reruns product and my_mark, and closes the popup.
 */
package com.calderen.grassbusiness.activities.team;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.CircleImageView;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.bean.PolicyBean;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.calderen.grassbusiness.utils.StatusBarUtil;
import com.calderen.grassbusiness.view.CommonPopupWindow;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分润政策Activity
 */
public class ProfitSharingPolicyActivity extends GDSBaseActivity implements CommonPopupWindow.ViewInterface {


    /**
     * These fields are filled by ButterKnife.bind in initUI and are null until that call.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_project_right)
    TextView tv_project_right;
    @BindView(R.id.iv_psp_img_url)
    ImageView iv_psp_img_url;
    @BindView(R.id.wv_psp_html)
    WebView wv_psp_html;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.civ_psp_avatar)
    CircleImageView civ_psp_avatar;
    @BindView(R.id.tv_psp_name)
    TextView tv_psp_name;
    @BindView(R.id.tv_psp_level)
    TextView tv_psp_level;

    /**
     * A new popup is built on each showDownPop call that is not cut short by a visible one. The
     * item click handler dismisses it.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Kept in a field so the item click handler can redraw every row after it changes the
     * selection.
     */
    private CommonAdapter<PolicyBean> policyAdapter;

    /**
     * policy() appends to this list and the popup adapter displays it. Both policy() and the item
     * click leave just one entry with isSelected "1".
     */
    private ArrayList<PolicyBean> policyList = new ArrayList<>();
    @Override
    public int getLayout() {
        return R.layout.activity_profit_sharing_policy;
    }

    @Override
    public void initUI() {
        // Must run before any bound field below is used.
        ButterKnife.bind(this);

        //状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this,true,false);

        tv_project_title.setText("分润政策");
        tv_project_right.setText("其他政策");
        tv_project_right.setVisibility(View.VISIBLE);
        tv_project_right.setTextColor(getResources().getColor(R.color.gray_B2));

        // These settings are applied before any page loads; only product() later calls loadUrl on
        // this view.
        WebSettings webSettings = wv_psp_html.getSettings();
        //支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //允许Js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置字体缩放比例
        webSettings.setTextZoom(100);
        // MyWebViewClient keeps link navigation inside this WebView.
        wv_psp_html.setWebViewClient(new MyWebViewClient());
        //进度
        wv_psp_html.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and reappears for the next load. For example, a report of
                // 30 shows the bar at 30 and a report of 100 hides it. A later page reporting 10
                // makes it visible again at 10.
                if (newProgress == 100){
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (progressBar.getVisibility() == View.INVISIBLE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });

        //获取数据
        policy();

    }

    @Override
    public void regUIEvent() {
        // The right-hand title text opens the policy picker, anchored below itself.
        tv_project_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownPop(v);
            }
        });
    }

    /**
     * Returns early while a popup is already showing, so repeated taps do not stack popups.
     * Otherwise it builds a popup from pop_policy and registers this activity as its view
     * listener, which getChildView implements.
     */
    public void showDownPop(View view){
        //已显示时不重复弹出
        if (null != popupWindow && popupWindow.isShowing()){
            return;
        }

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        //显示
        popupWindow.showAsDropDown(view);

    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler , SslError sslError) {
        // On API 21 and later, the WebView is switched to compatibility mode for mixed HTTP and
        // HTTPS content. The SSL error itself is then left to the default handling in super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容
            wv_psp_html.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        super.onReceivedSslError(webView, handler, sslError);
        }

        /**
         * 拦截URL 在内部打开
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView instead of passing it to another app.
            view.loadUrl(url); // 在内部打开
            return true;
        }

        /**
         * 页面加载完成
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    //分润政策列表
    private void policy(){
        Map<String, String> params = new HashMap<>();
        // The request sends no parameters. Tag "em" marks this response, and the handler acts only
        // when the tag matches.
        NetData.HeadGet("https://api.example/api/policy", params, "em", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (tag.equals("em")){
                    JSONArray data = object.optJSONArray("data");
                    for (int i=0;i<data.length();i++){
                        PolicyBean policyBean = new PolicyBean();
                        policyBean.setName(data.optJSONObject(i).optString("name"));
                        policyBean.setId(data.optJSONObject(i).optString("id"));
                        // The first policy starts selected, matching the id whose details are
                        // loaded below. For example, three policies give isSelected "1", "0", "0".
                        if (i == 0){
                            policyBean.setIsSelected("1");
                        } else {
                            policyBean.setIsSelected("0");
                        }
                        policyList.add(policyBean);
                    }
                    // Both detail requests use the id of the first policy, the one marked selected
                    // above. With no policy at all there are no details to ask for.
                    if (policyList.size() > 0) {
                        product(policyList.get(0).getId());
                        my_mark(policyList.get(0).getId());
                    }
                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    //政策详情
    private void product(String id){
        Map<String, String> params = new HashMap<>();

        // The id is appended to the path, so id "7" requests …/api/product/7.
        NetData.HeadGet("https://api.example/api/product/" + id, params, "psp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (tag.equals("psp")){
                    JSONObject data = object.optJSONObject("data");
                    // The picture falls back to bg_default if loading fails. The page at
                    // unscramble_url loads into the WebView, which drives the progress bar.
                    Glide.with(context).load(data.optString("img_url"))
                            .error(R.mipmap.bg_default)
                            .into(iv_psp_img_url);
                    wv_psp_html.loadUrl(data.optString("unscramble_url"));
                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    //个人政策
    private void my_mark(String id){
        Map<String, String> params = new HashMap<>();
        // The policy is identified by the policy_id parameter rather than by the path, unlike
        // product().
        params.put("policy_id",id);
        NetData.showProgressDialog(this);
        NetData.HeadGet("https://api.example/api/my_mark", params, "psp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String tag) {
                if (tag.equals("psp")){
                    JSONObject data = object.optJSONObject("data");
                    //头像
                    Picasso.get().load(data.optString("avatar"))
                            .error(R.mipmap.bg_default).into(civ_psp_avatar);
                    //昵称
                    tv_psp_name.setText(data.optString("name"));
                    //等级
                    tv_psp_level.setText(data.optString("level"));
                }
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the policy popup's layout is filled; any other layout id is left alone.
        if (layoutResId == R.layout.pop_policy){
            RecyclerView rv_p_list = view.findViewById(R.id.rv_p_list);
            rv_p_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // The adapter reads policyList directly, so it shows whatever policy() has appended by
            // the time the popup opens.
            rv_p_list.setAdapter(policyAdapter = new CommonAdapter<PolicyBean>(this,R.layout.item_pop_policy,policyList) {

                @Override
                protected void convert(ViewHolder holder, PolicyBean policyBean, int position) {
                    TextView item_pop_tv_policy_name = holder.getView(R.id.item_pop_tv_policy_name);
                    ImageView item_pop_iv_policy_state = holder.getView(R.id.item_pop_iv_policy_state);

                    item_pop_tv_policy_name.setText(policyBean.getName());

                    // Only the entry marked "1" shows its state icon; every other row hides it.
                    if ("1".equals(policyBean.getIsSelected())){
                        item_pop_iv_policy_state.setVisibility(View.VISIBLE);
                    } else {
                        item_pop_iv_policy_state.setVisibility(View.GONE);
                    }

                    //点击切换政策
                    item_pop_tv_policy_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //更改选中状态
                            for (int i=0;i<policyList.size();i++){
                                policyList.get(i).setIsSelected("0");
                            }
                            policyList.get(position).setIsSelected("1");
                            //刷新
                            policyAdapter.notifyDataSetChanged();

                            //政策类型
                            PropertiesUtil.getInstance().setString("policy", String.valueOf(position));
                            //网络请求
                            product(policyBean.getId());
                            // Reloads both detail requests for the tapped policy, as happens after
                            // the first list load.
                            my_mark(policyBean.getId());
                            popupWindow.dismiss();
                        }
                    });
                }

            });
        }
    }

    /**
     * Closes the screen. It takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
