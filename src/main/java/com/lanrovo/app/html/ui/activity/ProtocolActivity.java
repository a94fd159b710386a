/*
 * Shows a web page whose title comes from an int extra. The url extra is loaded once in initView
 * after JavaScript and DOM storage are enabled.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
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
 * 用户协议 / 隐私政策。extras：url 页面地址，type 1 用户协议、2 隐私政策（决定标题）。
 */
public class ProtocolActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;

    private String url;
    private int type;

    @Override
    protected int initLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
        // The default is 1. Any value other than 2, for example 3, falls back to the 用户协议 title.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        // Only type 2 gives 隐私政策.
        tvTitle.setText(type == 2 ? "隐私政策" : "用户协议");

        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        wvContent.setWebViewClient(new WebViewClient());

        // This check runs after the title is set, so a missing url still shows the title over an
        // empty WebView and logs an error.
        if (TextUtils.isEmpty(url)) {
            Logger.e("url异常");
            return;
        }
        wvContent.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
