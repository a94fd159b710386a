/*
 * Shows one goods item fetched by goodsId and renders its HTML detail or description in a WebView
 * chosen by tab. It also offers share, a phone dialog and purchase. flushInfo fills the views and
 * keeps the response bean. share uses the bean's poster, and the purchase path sends the bean
 * together with the pre-order response on to GoodsPayActivityV2. Share and purchase both read the
 * stored userId and open LoginActivityV2 when it is empty. onDestroy shuts down the pool behind
 * ScheduledThreadManager.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.GoodsShareDialog;
import com.lanrovo.app.html.ui.dialog.PhoneDialog;
import com.lanrovo.app.html.ui.presenter.GoodsDetailPresenter;
import com.lanrovo.app.html.ui.view.IGoodsDetailView;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.ScheduledThreadManager;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.TimeDownView;

public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements IGoodsDetailView {

    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_time)
    TimeDownView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * -1 marks a missing "goodsId" extra. In that case initData and createPreOrder send nothing.
     */
    private int goodsId;
    /**
     * Stays null until flushInfo gets a response with a body. share and toGoodsPayActivity check
     * it.
     */
    private GoodsDetailRespBean goodsDetailRespBean;
    /**
     * Filled from the detail response and handed to PhoneDialog. It is null if the dialog opens
     * before details load.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new GoodsDetailPresenter(this, this);
        goodsId = intent.getExtras().getInt("goodsId", -1);
    }

    @Override
    protected void initView() {
        tvTitle.setText("详情");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);// 设置支持Javascript
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setDomStorageEnabled(true);
        float density = getResources().getDisplayMetrics().density;
        // Text zoom is a percentage scaled by screen density: a density of 2.0 gives 200 and 3.0
        // gives 300.
        int fontSize = (int) (100f * density);
        webview.getSettings().setTextZoom(fontSize);
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, which is why the call is
            // guarded.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Measuring with UNSPECIFIED specs lets the WebView compute its full content size
                // once the page has loaded.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webview.measure(w, h);
            }
        });
    }

    @Override
    protected void initData() {
        if (goodsId == -1) return;
        mPresenter.getGoodsDetail(goodsId);
    }

    @Override
    public void flushInfo(GoodsDetailRespBean data) {
        if (data == null) return;
        if (data.getBody() == null) return;
        // The bean is stored only after both null checks pass, so later code can rely on getBody()
        // being non-null when the bean is set.
        goodsDetailRespBean = data;
        String pic = data.getBody().getPicture();
        if (!TextUtils.isEmpty(pic))
            GlideApp.with(this)
                    .load(pic)
                    .into(ivPic);
        String name = data.getBody().getTitle();
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        String desc = data.getBody().getUserRules();
        tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
        tvDesc.setVisibility(View.GONE);
        phone = data.getBody().getPhone();
        tvPrice.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", data.getBody().getPrice()));
        tvCount.setText("已售：" + data.getBody().getSoldNum());
        tvStock.setText("剩余：" + data.getBody().getStock());
        // Start and end times are turned into strings by concatenation before TimeDownView
        // receives them.
        tvTime.setStartAndEndTime(data.getBody().getStartBuyTime() + "", data.getBody().getEndBuyTime() + "");
        final String detail = data.getBody().getDetail();
        if (!TextUtils.isEmpty(detail))
            webview.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
        final String description = data.getBody().getDescription();
        tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the detail HTML and tab 1 the description. If the chosen content is
                // empty, the WebView keeps whatever it showed before.
                switch (tab.getPosition()) {
                    case 0:
                        if (!TextUtils.isEmpty(detail))
                            webview.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(description))
                            webview.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_share, R.id.ll_phone, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_phone:
                phone();
                break;
            case R.id.tv_pay:
                createPreOrder();
                break;
        }
    }

    private void createPreOrder() {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            UIHelper.toActivity(this, LoginActivityV2.class);
            return;
        }
        // Login is checked before the id, so a logged-out user is sent to log in even when goodsId
        // is missing.
        if (goodsId == -1) {
            return;
        }
        mPresenter.createPreOrder(goodsId, "", userId);
    }

    private void phone() {
        PhoneDialog dialog = new PhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "phone");
    }

    private void share() {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            UIHelper.toActivity(this, LoginActivityV2.class);
            return;
        }
        // If share is tapped before details load, an empty poster string is sent along with
        // goodsId.
        if (goodsDetailRespBean == null || goodsDetailRespBean.getBody() == null) {
            mPresenter.genGoodsShareCodeBean("", goodsId, userId);
        } else {
            mPresenter.genGoodsShareCodeBean(goodsDetailRespBean.getBody().getPoster(), goodsId, userId);
        }
    }

    @Override
    public void showShare(GenGoodsShareCodeRespBean shareCodeRespBean) {
        if (shareCodeRespBean == null)
            return;
        GoodsShareDialog dialog = new GoodsShareDialog();
        Bundle bundle = new Bundle();
        // The response body is passed to GoodsShareDialog as its "url" argument.
        bundle.putString("url", shareCodeRespBean.getBody());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void createPreOrderSuccess(CreatePreOrderRespBean createPreOrderRespBean) {
        if (createPreOrderRespBean == null)
            return;
        if (createPreOrderRespBean.getBody() == null)
            return;
        toGoodsPayActivity(createPreOrderRespBean);
    }

    private void toGoodsPayActivity(CreatePreOrderRespBean createPreOrderRespBean) {
        // A pre-order can succeed while details are missing. In that case the error is only logged
        // and no navigation happens.
        if (goodsDetailRespBean == null) {
            Logger.e("商品详情异常");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goodsDetailRespBean);
        bundle.putSerializable("preOrder", createPreOrderRespBean);
        UIHelper.toActivity(this, GoodsPayActivityV2.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool from ScheduledThreadManager's static accessor is shut down whenever this screen
        // is destroyed.
        ScheduledThreadManager.getThreadPollProxy().shutDown();
    }
}
