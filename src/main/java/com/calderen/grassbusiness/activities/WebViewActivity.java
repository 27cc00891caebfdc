/*
 * Shows a web page whose address and heading arrive as the intent extras "adv_url" and "title", in
 * a WebView with script, script-opened windows and DOM storage turned on. initUI binds the views,
 * configures the WebView and starts the load. It then installs two clients: one keeps link
 * navigation inside this view, and the other drives the progress bar from load progress. back
 * finishes the activity when the layout's back control is clicked.
 */
package com.calderen.grassbusiness.activities;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.grassbusiness.R;
import com.calderen.grassbusiness.utils.StatusBarUtil;

public class WebViewActivity extends GDSBaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_project_title)
    TextView title;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public int getLayout() {
        return R.layout.layout_adv_open;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        title.setText(getIntent().getStringExtra("title"));

        String advUrl = getIntent().getStringExtra("adv_url");
        WebSettings ws = webView.getSettings();
        ws.setSupportMultipleWindows(true); //多窗口
        ws.setJavaScriptEnabled(true); //支持js
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口
        ws.setDomStorageEnabled(true);   //开启DOM存储API
        ws.setTextZoom(100);   //设置WebView文字缩放比例
        // Page script reaches this activity under the name js_obj; only methods annotated with
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "js_obj");  //JS调用 Android
        webView.loadUrl(advUrl);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: updates of 30 and then 70 show the bar at those values, 100 hides it,
                // and a later load that reports less than 100 makes it visible again.
                if (newProgress == 100) {
                    // 网页加载完成
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // 加载中
                    if (progressBar.getVisibility() == View.INVISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load when the certificate has an error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) { // 页面加载完成
            super.onPageFinished(view, url);
        }
    }
}
