/*
 * Generic web screen. The page supplies the title, and the Back key steps through the page's own
 * history before closing.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseSimpleActivity;

/**
 * 网页。extra：url 页面地址；标题取网页标题。
 */
public class WebActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;

    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initView() {
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        wvContent.setWebViewClient(new WebViewClient());
        // Puts the page's title in the header as it arrives, so the header stays empty until the
        // page provides one.
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Shows "" for a null or empty title instead of passing null to setText.
                tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }
        });

        // A missing url logs an error and shows a blank page with an empty title.
        if (TextUtils.isEmpty(url)) {
            Logger.e("url异常");
            return;
        }
        wvContent.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The header icon always closes the screen and skips the page's back history, unlike the
        // Back key.
        finish();
    }

    @Override
    public void onBackPressed() {
        // 网页内可后退时先后退
        if (wvContent.canGoBack()) {
            // For example, after loading page A and following a link to page B, the first Back
            // returns to A and the second closes the screen.
            wvContent.goBack();
            return;
        }
        super.onBackPressed();
    }
}
