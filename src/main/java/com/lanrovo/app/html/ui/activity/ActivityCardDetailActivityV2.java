/*
 * Shows the HTML description of a goods item. goodsId comes from an int intent extra, initData
 * requests the detail from the presenter, and flushData loads the returned description into the
 * WebView. The WebView settings and the re-measure after each page load follow the same pattern as
 * the card detail screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Build;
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
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBeanV2;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.ActivityCardDetailPresenterV2;
import com.lanrovo.app.html.ui.view.IActivityCardDetailViewV2;

/**
 * @描述 活动卡券详情
 **/
public class ActivityCardDetailActivityV2 extends BaseActivity<ActivityCardDetailPresenterV2> implements IActivityCardDetailViewV2 {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    /**
     * -1 marks a missing extra.
     */
    private int goodsId;


    @Override
    protected int initLayout() {
        return R.layout.activity_card_detail_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // A missing "goodsId" extra yields -1, which makes initData skip the request.
        goodsId = intent.getIntExtra("goodsId", -1);
        mPresenter = new ActivityCardDetailPresenterV2(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("详情");

        // JavaScript and DOM storage are enabled, caching is off, and pages are fitted to the
        // screen width with a single-column layout.
        wvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setAllowFileAccess(true);
        wvContent.getSettings().setUseWideViewPort(true);
        wvContent.getSettings().setSupportZoom(true);
        wvContent.getSettings().setLoadWithOverviewMode(true);
        wvContent.getSettings().setDomStorageEnabled(true);
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvContent.getSettings().setDomStorageEnabled(true);

        // The mixed-content setting is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            wvContent.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
        }


        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        //设置Web视图
        wvContent.setWebViewClient(new webViewClient());
    }

    @Override
    protected void initData() {
        // Without a valid id nothing is requested, and the WebView stays blank.
        if (goodsId == -1) {
            Logger.e("goodsId异常");
            return;
        }


        mPresenter.getActivityDetail(goodsId);


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    /**
     * After each load the WebView is measured with unconstrained specs, so its size follows the
     * rendered HTML.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //重新测量
            wvContent.measure(w, h);
        }
    }

    /**
     * The body's goods description is rendered as UTF-8 HTML. With a null base URL the page loads
     * as about:blank, so only absolute image and link URLs in it resolve.
     */
    @Override
    public void flushData(GetActivityCardDetailRespBeanV2 getActivityCardDetailRespBeanV2) {

        String desc = getActivityCardDetailRespBeanV2.getBody().getGoodsDesc();

        wvContent.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);

    }
}
