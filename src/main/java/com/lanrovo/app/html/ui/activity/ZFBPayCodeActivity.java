/*
 * Shows a payment code image for one order and waits for that order to be paid. initPresenter
 * reads the amount, order id, type and product id from the launching intent, and initView sizes
 * the image to the screen. initData loads the image by order id and starts polling the order
 * status through the presenter. getOrderStatusSuccess opens the payment result screen once the
 * order is paid and stops the shared scheduled pool, which onDestroy also stops when the screen
 * closes.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetVipOrderStatusRespBean;
import com.lanrovo.app.html.ui.base.PicTransBaseActivity;
import com.lanrovo.app.html.ui.presenter.ZFBPayCodePresenter;
import com.lanrovo.app.html.ui.view.IZFBPayCodeView;
import com.lanrovo.app.html.util.OsUtils;
import com.lanrovo.app.html.util.ScheduledThreadManager;
import com.lanrovo.app.html.util.UIHelper;

import java.util.concurrent.TimeUnit;

public class ZFBPayCodeActivity extends PicTransBaseActivity<ZFBPayCodePresenter> implements IZFBPayCodeView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rv_content)
    RelativeLayout rvContent;

    @BindView(R.id.iv_content)
    ImageView ivContent;
    private String money;
    private String orderId;
    private String type;
    private String picUrl;
    private int productId;
    private boolean isPaid;//已打开支付结果页

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersionBar uses vStatusBar as the placeholder for the status bar area.
        ImmersionBar
                .with(this)
                .statusBarView(vStatusBar)
                .init();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_code_zfb_pay;
    }

    @Override
    protected void initPresenter(Intent intent) {
        money = intent.getStringExtra("money");
        orderId = intent.getStringExtra("orderId");
        type = intent.getExtras().getString("type", "");
        // A missing productId becomes -1, and a missing type falls back to empty text.
        productId = intent.getIntExtra("productId", -1);
        mPresenter = new ZFBPayCodePresenter(this, this);
    }

    @Override
    protected void initView() {

        int width = OsUtils.getScreenWidth(this);
        // The height follows a 9:16 portrait ratio using integer division, so a screen 1080 pixels
        // wide gives a height of 1920.
        int height = (width * 16)/9;

        ViewGroup.LayoutParams paras = ivContent.getLayoutParams();
        paras.width = width;
        paras.height = height;

        ivContent.setLayoutParams(paras);
    }

    @Override
    protected void initData() {

        picUrl =  "https://app.example/wechatbusiness/pay/aliPayQr?orderId=" + orderId;
        // Both the memory cache and the disk cache are skipped, so each load fetches the image
        // anew from the server.
        GlideApp.with(this)
                .load(picUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivContent);
        // poll the order status every 2 seconds until it is paid
        Runnable pollOrderStatus = new Runnable() {
            @Override
            public void run() {
                mPresenter.getOrderStatus(orderId);
            }
        };
        // The first check runs at once because the delay is 0. The task calls the presenter from
        // the pool's thread, and the results come back through getOrderStatusSuccess.
        ScheduledThreadManager.getThreadPollProxy().scheduleAtFixedRate(pollOrderStatus, 0, 2, TimeUnit.SECONDS);
    }

    @Override
    public void getOrderStatusSuccess(GetVipOrderStatusRespBean getVipOrderStatusRespBean) {
        if (getVipOrderStatusRespBean.getBody() == null) {
            return;
        }
        // Only status 1 counts as paid. Any other value lets polling continue. A poll already in
        // flight may also answer paid; only the first opens the result screen.
        if (getVipOrderStatusRespBean.getBody().getStatus() == 1 && !isPaid) {
            isPaid = true;
            toPaySuccessActivity();
            // The pool is shut down only after the result screen is requested, and onDestroy calls
            // shutDown again.
            ScheduledThreadManager.getThreadPollProxy().shutDown();
        }
    }

    private void toPaySuccessActivity() {
        Bundle bundle = new Bundle();
        // The result screen gets the order, product and amount from this screen's intent, plus a
        // fixed type value.
        bundle.putString("type", "398");
        bundle.putInt("productId", productId);
        bundle.putString("orderId", orderId);
        bundle.putString("money", money);
        UIHelper.toActivity(this, PayResultActivityV2.class, bundle);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnLongClick(R.id.iv_content)
    public boolean onViewLongClicked() {
        if (TextUtils.isEmpty(picUrl)) {
            return true;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling when the screen goes away before payment, so no further status
        // requests are made for this order.
        ScheduledThreadManager.getThreadPollProxy().shutDown();
    }
}
