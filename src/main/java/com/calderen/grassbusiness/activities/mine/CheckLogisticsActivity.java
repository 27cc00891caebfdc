/*
 * Shows a shipment's carrier label and tracking number from the launching Intent, embeds a
 * tracking results web page with a progress bar, and lets the user copy the number. initUI binds
 * the views, fills the label and sets up the WebView with its two clients, and regUIEvent then
 * attaches the copy handler. The tracking number is read from the Intent's "express_no" extra both
 * for the label and on each copy, so both use the same value.
 */
package com.calderen.grassbusiness.activities.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.StatusBarUtil;

/**
 * 查看物流信息
 */
public class CheckLogisticsActivity extends GDSBaseActivity {


    /**
     * The base activity inflates this layout, and its ids must match the BindView fields below,
     * which ButterKnife.bind in initUI fills.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_check_express;
    }

    @BindView(R.id.iv_project_back)
    ImageView iv_project_back;
    @BindView(R.id.tv_ce_express_name)
    TextView tv_ce_express_name;
    @BindView(R.id.wb_ce_webview)
    WebView wb_ce_webview;
    @BindView(R.id.tv_project_title)
    TextView title;
    @BindView(R.id.pb_ce_progressBar)
    ProgressBar pb_ce_progressBar;
    @BindView(R.id.fb_ce_copy)
    FilterButton fb_ce_copy;

    @Override
    public void initUI() {
        // Must run before any bound field is used, since until then every BindView field is null.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);

        iv_project_back.setVisibility(View.VISIBLE);
        title.setText("查看物流");
        // Picks a carrier label from the "express_type" extra: "1" through "5" each have their own
        // label, and any other value, including a missing extra, falls to the last branch. Because
        // the constant comes first in each comparison, a null extra gives false instead of
        // throwing. A missing "express_no" is joined into the label as the text null.
        if ("1".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("顺丰快递：" + getIntent().getStringExtra("express_no"));
        } else if ("2".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("韵达快递：" + getIntent().getStringExtra("express_no"));
        } else if ("3".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("中通快递：" + getIntent().getStringExtra("express_no"));
        } else if ("4".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("圆通快递：" + getIntent().getStringExtra("express_no"));
        } else if ("5".equals(getIntent().getStringExtra("express_type"))) {
            tv_ce_express_name.setText("申通快递：" + getIntent().getStringExtra("express_no"));
        } else {
            tv_ce_express_name.setText("京东快递：" + getIntent().getStringExtra("express_no"));
        }

        WebSettings webSettings = wb_ce_webview.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Fixes text at 100% so the system font-size setting does not rescale the tracking page.
        webSettings.setTextZoom(100);
        wb_ce_webview.loadUrl("https://m.kuaidi100.com/result.jsp");
        // Sends navigation and SSL errors through MyWebViewClient, so links that are followed stay
        // in this WebView.
        wb_ce_webview.setWebViewClient(new MyWebViewClient());
        wb_ce_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs up to 100, and at 100 the bar is hidden. Below that the bar is
                // made visible again if it was hidden and then set to the value, so 40 shows the
                // bar at 40. INVISIBLE keeps the bar's space in the layout, so the page below does
                // not shift.
                if (newProgress == 100) {
                    pb_ce_progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (pb_ce_progressBar.getVisibility() == View.INVISIBLE)
                        pb_ce_progressBar.setVisibility(View.VISIBLE);
                    pb_ce_progressBar.setProgress(newProgress);
                }
            }

        });

    }

    @Override
    public void regUIEvent() {
        fb_ce_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪切板服务
                // Reads the tracking number from the Intent again on each click. "Label" is only
                // the clip's description and is not part of the copied text.
                cbm.setPrimaryClip(ClipData.newPlainText("Label", getIntent().getStringExtra("express_no")));
                ToastUtils.show("已复制到剪切板!");
            }
        });
    }

    /**
     * Closes this screen. It is public and takes a View, so it can serve as an XML onClick
     * handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Keeps navigation inside the embedded page and changes the mixed-content setting when an SSL
     * error is reported.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Mixed-content mode exists only from API 21, hence the version check. The setting
            // affects later loads, and the error itself is passed on to the default handling
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wb_ce_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Loads every requested URL in this same WebView and returns true, so the system does not
         * hand the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Only defers to the default behaviour.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
