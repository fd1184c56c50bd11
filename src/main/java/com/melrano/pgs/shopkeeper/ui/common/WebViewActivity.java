package com.melrano.pgs.shopkeeper.ui.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页：协议、帮助文章、首页头条、消息提醒。
 * 传入 url、title（可无，无时用网页标题）和字符串 isIntercept："true" 时页面内的链接不再跳转。
 */
public class WebViewActivity extends BaseActivity {

    private LinearLayout lin_left;
    private ProgressBar progressBar;
    private WebView mWebView;
    private String url;
    private String title;
    private boolean isIntercept;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        lin_left = (LinearLayout) findViewById(R.id.lin_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initdata() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // 调用方以字符串传入 "true"/"false"
        isIntercept = "true".equals(getIntent().getStringExtra("isIntercept"));
        // A title passed in is shown at once and is never replaced by the page title.
        if (!TextUtils.isEmpty(title)) {
            tv_title_name.setText(title);
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays a page out for its own viewport width, then zooms
        // out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation so the page stays put; false lets the
                // WebView load the link itself.
                if (isIntercept) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Resetting to 0 keeps the next load from starting at the old value.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // An error ends the load the same way a finished page does, so the bar does not
                // stay visible.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // i runs from 0 to 100, the bar's default maximum.
                progressBar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Fills the title only when none was passed in, and an empty page title never
                // blanks it.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(s)) {
                    tv_title_name.setText(s);
                }
            }
        });
        // With no url, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void setOnClickListener() {
        lin_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.lin_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only at its start does the screen close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its resources once the screen is gone.
        mWebView.destroy();
    }
}
