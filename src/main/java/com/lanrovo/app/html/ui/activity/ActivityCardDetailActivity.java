/*
 * Shows one card's details. initPresenter reads cardId from the intent extras, and initData asks
 * the presenter for both the card detail and its support list. Results arrive through
 * flushDataInfo, which loads the picture with Glide, sets the title and renders the HTML
 * description in a WebView, and flushDataSupport, which fills a RecyclerView. Tapping an item's
 * child view opens a PhoneDialog with that row's phone number. The adapter field is assigned in
 * flushDataSupport and read by phone(), so a tap always looks up the list delivered most recently.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardSupportRespBean;
import com.lanrovo.app.html.ui.adapter.ActivityCardDetailSupportAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PhoneDialog;
import com.lanrovo.app.html.ui.presenter.ActivityCardDetailPresenter;
import com.lanrovo.app.html.ui.view.IActivityCardDetailView;
import com.lanrovo.app.html.widgets.MyDecoration;

/**
 * @描述 卡券详情
 **/
public class ActivityCardDetailActivity extends BaseActivity<ActivityCardDetailPresenter> implements IActivityCardDetailView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Empty when the extra is absent, and initData then sends no request.
     */
    private String cardId;
    private ActivityCardDetailSupportAdapter adapter;
    @BindView(R.id.wv_desc)
    WebView wvDesc;

    @Override
    protected int initLayout() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // getExtras() is dereferenced directly, so this activity must be started with a Bundle. A
        // missing "cardId" key gives "".
        cardId = intent.getExtras().getString("cardId", "");
        mPresenter = new ActivityCardDetailPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("卡券详情");

        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.addItemDecoration(new MyDecoration(this, 1));

        // JavaScript and DOM storage are on, and caching is off so each load fetches fresh
        // content. A wide viewport with overview mode scales wide pages to fit, and SINGLE_COLUMN
        // reflows text to the screen width.
        wvDesc.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvDesc.getSettings().setJavaScriptEnabled(true);
        wvDesc.getSettings().setAllowFileAccess(true);
        wvDesc.getSettings().setUseWideViewPort(true);
        wvDesc.getSettings().setSupportZoom(true);
        wvDesc.getSettings().setLoadWithOverviewMode(true);
        wvDesc.getSettings().setDomStorageEnabled(true);
        wvDesc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvDesc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvDesc.getSettings().setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            wvDesc.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
        }


        wvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        //设置Web视图
        wvDesc.setWebViewClient(new webViewClient());
    }

    @Override
    protected void initData() {

        // With no cardId both requests are skipped, and the screen shows only its title.
        if (TextUtils.isEmpty(cardId)) {
            Logger.e("cardId异常");
            return;
        }


        // Both requests use the same cardId, and each result is handled by its own callback, so
        // neither part of the screen waits on the other.
        mPresenter.getActivityCardDetail(cardId);
        mPresenter.getActivityCardSupportList(cardId);


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void flushDataInfo(GetActivityCardDetailRespBean getActivityCardDetailRespBean) {
        if (getActivityCardDetailRespBean == null) {
            return;
        }
        if (getActivityCardDetailRespBean.getBody() == null) {
            return;
        }
        // Each field is handled separately: the picture loads only if non-empty, an empty title
        // shows "", and the description is loaded only if non-empty.
        String pic = getActivityCardDetailRespBean.getBody().getPicture();
        String title = getActivityCardDetailRespBean.getBody().getTitle();
        String desc = getActivityCardDetailRespBean.getBody().getInfoDesc();


        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(this).load(pic).into(ivPic);
        }

        tvName.setText(TextUtils.isEmpty(title) ? "" : title);

        if (!TextUtils.isEmpty(desc)) {
            // The description is raw HTML, not a URL. It is declared UTF-8 so non-ASCII text
            // renders correctly, and a # or % in it stays as it is.
            wvDesc.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
        }
    }

    @Override
    public void flushDataSupport(GetActivityCardSupportRespBean getActivityCardSupportRespBean) {
        if (getActivityCardSupportRespBean == null) {
            return;
        }
        if (getActivityCardSupportRespBean.getBody() == null) {
            return;
        }

        // A new adapter is built on every delivery, replacing the previous list and its click
        // listener.
        adapter = new ActivityCardDetailSupportAdapter(getActivityCardSupportRespBean.getBody());
        rvContent.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                phone(position);
            }
        });
    }

    /**
     * Reads the phone of the row at position in the current adapter and passes it to PhoneDialog
     * under the "phone" argument key. The same string is used as the fragment tag.
     */
    private void phone(int position) {
        PhoneDialog dialog = new PhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", adapter.getItem(position).getPhone());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "phone");
    }

    /**
     * Once a page finishes loading, the WebView is measured again so its height follows the loaded
     * content instead of the size it had before the HTML arrived.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A size of 0 with UNSPECIFIED mode puts no limit on either dimension, so the view
            // reports its full content size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //重新测量
            wvDesc.measure(w, h);
        }
    }
}
