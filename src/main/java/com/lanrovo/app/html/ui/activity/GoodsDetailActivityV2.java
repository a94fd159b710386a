/*
 * Shows one product's detail page and is the entry to sharing, calling customer service and
 * starting a purchase. The goods id from the intent drives initData, which asks
 * GoodsDetailPresenterV2 for the detail. flushInfo then fills the header, the countdown and the
 * WebView, and keeps the response for the later share and pay steps. Two tab strips, one inside
 * the scroll content and one in the title bar, are kept on the same tab, and scrolling past the
 * inner strip shows the title bar and changes the status bar. Share and pay both need a stored
 * userId, else the login screen opens; a created pre-order is sent to GoodsPayActivityV2 together
 * with the stored detail.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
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

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.ui.base.PicTransBaseActivity;
import com.lanrovo.app.html.ui.dialog.GoodsShareDialog;
import com.lanrovo.app.html.ui.presenter.GoodsDetailPresenterV2;
import com.lanrovo.app.html.ui.view.IGoodsDetailViewV2;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.MyTabLayout;
import com.lanrovo.app.html.widgets.MyTabLayoutWhite;
import com.lanrovo.app.html.widgets.TimeDownViewV2;

import java.util.Arrays;

public class GoodsDetailActivityV2 extends PicTransBaseActivity<GoodsDetailPresenterV2> implements IGoodsDetailViewV2 {

    @BindView(R.id.iv_back_round)
    ImageView ivBackRound;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tdv_time)
    TimeDownViewV2 tdvTime;
    @BindView(R.id.tv_count_sales)
    TextView tvCountSales;
    @BindView(R.id.tv_count_residue)
    TextView tvCountResidue;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.tab)
    MyTabLayout tab;
    @BindView(R.id.tab_title)
    MyTabLayoutWhite tabTitle;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    /**
     * Read from the intent extra in initPresenter and -1 when the extra is absent, in which case
     * initData requests nothing and createPreOrder does nothing.
     */
    private int goodsId;
    /**
     * Customer contact number copied from the detail body in flushInfo; it stays null until then.
     */
    private String phone;
    /**
     * Last detail response that had a non-null body; share reads its poster, and
     * toGoodsPayActivity will not continue while it is null.
     */
    private GoodsDetailRespBean goodsDetailRespBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with a status-bar alpha of 0.3 over vStatusBar; the scroll listener in initView
        // switches between this value and 0 as the page moves.
        ImmersionBar.with(this).statusBarView(vStatusBar).statusBarAlpha(0.3f).init();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_goods_detail_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new GoodsDetailPresenterV2(this, this);
        goodsId = intent.getExtras().getInt("goodsId", -1);
    }

    @Override
    protected void initView() {
        // Both strips get the same two titles, so position 0 means product detail and position 1
        // means usage notes on each; the listeners in flushInfo rely on this.
        String[] titles = {"产品详情", "使用说明"};

        tab.setTitle(Arrays.asList(titles));
        tabTitle.setTitle(Arrays.asList(titles));

        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getY is the strip's offset within its parent, compared here with how far the
                // content has scrolled; e.g. with the strip at 600 px, scrollY 601 shows the title
                // bar and scrollY 600 hides it.
                float tabY = tab.getY();
                if (scrollY > tabY) {
                    // Past the inner strip: the title bar appears, the status bar view takes the
                    // title background, and the ImmersionBar alpha drops to 0.
                    clTitle.setVisibility(View.VISIBLE);
                    vStatusBar.setBackgroundResource(R.drawable.goods_detail_title_back);
                    ImmersionBar.with(GoodsDetailActivityV2.this).statusBarAlpha(0f).init();
                } else {
                    // Back above the strip: the title bar is hidden, the status bar view turns
                    // transparent and the 0.3 alpha from onCreate returns; this runs on every
                    // scroll event, not only when the strip is crossed.
                    clTitle.setVisibility(View.GONE);
                    vStatusBar.setBackgroundColor(0);
                    ImmersionBar.with(GoodsDetailActivityV2.this).statusBarAlpha(0.3f).init();
                }
            }
        });

        initWebView();

    }

    private void initWebView() {
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Resources that the loaded HTML refers to are fetched without using the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        //ScrollView嵌套WebView及无法自适应高度问题
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // After each load, the WebView is measured with unspecified width and height so it
                // reports its full content size, and the NestedScrollView can then scroll the
                // whole page instead of a clipped height.
                super.onPageFinished(webView, url);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webview.measure(w, h);
            }
        });

    }

    @Override
    protected void initData() {
        // With no goods id in the intent, nothing is requested and the page stays empty.
        if (goodsId == -1) {
            return;
        }
        mPresenter.getGoodsDetail(goodsId);
    }


    @OnClick({R.id.cl_phone, R.id.iv_back, R.id.iv_back_round, R.id.ll_share, R.id.tv_pay})
    public void onClick(View view) {
        // Either back button closes the page.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_round:
                finish();
                break;
            case R.id.cl_phone:
                phone();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.tv_pay:
                createPreOrder();
                break;
        }
    }

    private void share() {
        // The stored userId serves as the login check; an empty value opens LoginActivityV2
        // instead of sharing.
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            UIHelper.toActivity(this, LoginActivityV2.class);
            return;
        }
        // If the detail has not arrived or came without a body, the share code is requested with
        // an empty poster instead of waiting.
        if (goodsDetailRespBean == null || goodsDetailRespBean.getBody() == null) {
            mPresenter.genGoodsShareCodeBean("", goodsId, userId);
        } else {
            mPresenter.genGoodsShareCodeBean(goodsDetailRespBean.getBody().getPoster(), goodsId, userId);
        }

    }

    private void createPreOrder() {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            UIHelper.toActivity(this, LoginActivityV2.class);
            return;
        }
        // Checked only after the login step, so an unknown goods id never reaches the presenter;
        // the second argument is always an empty string.
        if (goodsId == -1) return;
        mPresenter.createPreOrder(goodsId, "", userId);
    }

    private void phone() {
        Bundle bundle = new Bundle();
        // phone is still null if this is tapped before flushInfo has run.
        bundle.putString("phone", phone);
        UIHelper.toActivity(this, CustomerActivity.class, bundle);
    }

    @Override
    public void flushInfo(GoodsDetailRespBean data) {
        // A response without a body is ignored entirely, and goodsDetailRespBean keeps its earlier
        // value.
        if (data.getBody() == null) return;
        goodsDetailRespBean = data;
        String pic = data.getBody().getPicture();
        // The placeholder is shown while the image loads and again if the load fails.
        GlideApp.with(this).load(pic).placeholder(R.drawable.place_holder).error(R.drawable.place_holder).into(ivPic);
        String name = data.getBody().getTitle();
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);

        phone = data.getBody().getPhone();
        tvPrice.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", data.getBody().getPrice()));
        // Appending "" turns each value into text; an int passed straight to setText would be read
        // as a string resource id.
        tvCountSales.setText(data.getBody().getSoldNum() + "");
        tvCountResidue.setText(data.getBody().getStock() + "");

        long timeStart = data.getBody().getStartBuyTime();
        long timeEnd = data.getBody().getEndBuyTime();
        int isTimeBy = data.getBody().getIsTimeBuy();
        // Only isTimeBuy 1 shows the countdown with its matching background; 0 and every other
        // value hide it as INVISIBLE, which keeps its space in the layout.
        if (isTimeBy == 0) {
            tdvTime.setVisibility(View.INVISIBLE);
            clTop.setBackgroundResource(R.mipmap.goods_detail_mid_back_no_time);
        } else if (isTimeBy == 1) {
            tdvTime.setVisibility(View.VISIBLE);
            clTop.setBackgroundResource(R.mipmap.goods_detail_mid_back);
        } else {
            tdvTime.setVisibility(View.INVISIBLE);
            clTop.setBackgroundResource(R.mipmap.goods_detail_mid_back_no_time);
        }
        // The start and end times are passed as strings whether or not the countdown is visible.
        tdvTime.setStartAndEndTime(timeStart + "", timeEnd + "");
        String detail = data.getBody().getDetail();
        if (!TextUtils.isEmpty(detail)) {
            // Loaded as UTF-8 text with no base URL, so a # or % in the HTML stays as it is.
            webview.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
        }
        // Captured together with detail by the tab listener below, which loads one or the other
        // into the same WebView.
        String description = data.getBody().getDescription();

        // Selecting an inner tab mirrors the choice onto the title strip and replaces the WebView
        // content with the detail HTML at position 0 or the description at position 1; an empty
        // text leaves the previous page showing.
        tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {

                switch (selectedTab.getPosition()) {
                    case 0:
                        // The mirroring does not loop: the title listener selects back the tab
                        // that is already current, TabLayout reports that as a reselect, and the
                        // reselect handlers are empty.
                        tabTitle.getTabAt(0).select();
                        if (!TextUtils.isEmpty(detail)) {
                            webview.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
                        }
                        break;
                    case 1:
                        tabTitle.getTabAt(1).select();
                        if (!TextUtils.isEmpty(description)) {
                            webview.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselectedTab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab reselectedTab) {

            }
        });

        // The title strip only forwards its selection to the inner strip, whose listener does the
        // loading, so content changes happen in one place.
        tabTitle.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {

                switch (selectedTab.getPosition()) {
                    case 0:
                        tab.getTabAt(0).select();
                        break;
                    case 1:
                        tab.getTabAt(1).select();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselectedTab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab reselectedTab) {

            }
        });

    }

    @Override
    public void showShare(GenGoodsShareCodeRespBean shareCodeRespBean) {
        // A null response opens nothing; otherwise its body goes to GoodsShareDialog under the key
        // "url".
        if (shareCodeRespBean == null) return;
        GoodsShareDialog dialog = new GoodsShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", shareCodeRespBean.getBody());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void createPreOrderSuccess(CreatePreOrderRespBean createPreOrderRespBean) {
        // A missing response or body stops here without any message.
        if (createPreOrderRespBean == null) return;
        if (createPreOrderRespBean.getBody() == null) return;
        toGoodsPayActivity(createPreOrderRespBean);
    }

    private void toGoodsPayActivity(CreatePreOrderRespBean createPreOrderRespBean) {
        // The stored detail is required here; if the pre-order result arrives while no detail body
        // has been kept, the error is logged and no page opens.
        if (goodsDetailRespBean == null) {
            Logger.e("商品详情异常");
            return;
        }
        Bundle bundle = new Bundle();
        // The keys "goods" and "preOrder" must match what GoodsPayActivityV2.initPresenter reads.
        bundle.putSerializable("goods", goodsDetailRespBean);
        bundle.putSerializable("preOrder", createPreOrderRespBean);
        UIHelper.toActivity(this, GoodsPayActivityV2.class, bundle);
    }
}
