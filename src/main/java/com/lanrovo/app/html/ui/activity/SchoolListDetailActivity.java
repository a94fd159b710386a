/*
 * Fetches one item by id through the presenter and draws the result. flushData sets the title text
 * and renders the content HTML in a WebView. The presenter receives this activity as its view and
 * calls flushData when the response arrives.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.SchoolListDeatilRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.SchoolListDetailPresenter;
import com.lanrovo.app.html.ui.view.ISchoolListDetailView;

/**
 * 商学院文章详情。extra：id 文章 id（缺省 -1 时不请求）。
 */
public class SchoolListDetailActivity extends BaseActivity<SchoolListDetailPresenter> implements ISchoolListDetailView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.wv_content)
    WebView wvContent;

    private int id;

    @Override
    protected int initLayout() {
        return R.layout.activity_school_list_detail;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // -1 is the sentinel for a missing extra, so no real item with id -1 can be requested.
        id = intent.getIntExtra("id", -1);
        mPresenter = new SchoolListDetailPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("详情");
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void initData() {
        // With no id, nothing is requested, an error is logged, and the page stays blank under the
        // 详情 header.
        if (id == -1) {
            Logger.e("id异常");
            return;
        }
        // The result comes back asynchronously through flushData.
        mPresenter.getSchoolListDetail(id);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void flushData(SchoolListDeatilRespBean responseData) {
        // A null response or body leaves the previous content on screen instead of clearing it.
        if (responseData == null) return;
        if (responseData.getBody() == null) return;

        String title = responseData.getBody().getTitle();
        String content = responseData.getBody().getContent();
        // Replaces a null title with "" so the TextView is cleared and not left showing stale
        // text.
        tvName.setText(TextUtils.isEmpty(title) ? "" : title);
        // 内容是 html 片段，用 loadDataWithBaseURL 以免其中的 # 和 % 被当作 URL 转义
        wvContent.loadDataWithBaseURL(null, TextUtils.isEmpty(content) ? "" : content, "text/html", "utf-8", null);
    }
}
