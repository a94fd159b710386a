/*
 * Payment result screen that shows the paid amount and offers an order-detail link. All intent
 * extras are read in initPresenter, and nothing is loaded when the screen opens. Tapping the order
 * link opens MyOrderDetailActivity directly for ordinary orders. For type "398" it first asks the
 * presenter whether the product's activity has the relevant goods, and
 * checkActivityHasBshGoodsResult then opens MemberOrderDetailActivity or shows a toast. Every
 * exit, including back, goes through ActivityHelper.finishShopAll(), and the screen registers
 * itself in that shop group in onCreate.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.PayResultPresenterV2;
import com.lanrovo.app.html.ui.view.IPayResultViewV2;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;

/**
 * 支付结果
 */

public class PayResultActivityV2 extends BaseActivity<PayResultPresenterV2> implements IPayResultViewV2{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    private String money;
    /**
     * money 钱数
     * type 部分支付成功后 退出的类型标识
     * orderId 会员订单id  如果type=398 就是会员订单  会有跳转
     * */
    private String type;
    /**
     * Passed to both detail screens under the key "orderId"; it is not checked for null here.
     */
    private String orderId;
    /**
     * Product to check for type "398"; -1 means the extra was missing, and the check is then
     * skipped.
     */
    private int productId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addShopActivity(this);
    }

    /**
     * 初始化布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_pay_result_v2;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // Extras are read here rather than in initView, because initView already needs money.
        money = intent.getStringExtra("money");
        orderId = intent.getStringExtra("orderId");
        type = intent.getExtras().getString("type","");
        productId = intent.getIntExtra("productId",-1);

        mPresenter = new PayResultPresenterV2(this,this);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        tvTitle.setText("支付结果");
        tvTitle.setVisibility(View.VISIBLE);
        tvMoney.setText(money);


    }


    /**
     * No data loads on open; the only network call happens when the order link is tapped.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the whole shop group, including this screen, instead of just finishing
                // this screen.
                ActivityHelper.getInstance().finishShopAll();
                break;
            case R.id.tv_order:
                toOrderDetail();
                break;

        }
    }

    /**
     * 查看订单详情
     */
    private void toOrderDetail() {
        // Member orders ("398") need a server check before any navigation; the result comes back
        // in checkActivityHasBshGoodsResult.
        if ("398".equals(type)) {
            // Without a productId the check cannot be made, so the tap only logs and nothing
            // happens.
            if (productId == -1) {
                Logger.e("productId 异常  不能检测是否有百商惠订单");
                return;
            }
            mPresenter.checkActivityHasBshGoods(productId);
        } else {
            // Ordinary orders go straight to the detail screen, and the shop group is closed right
            // after the new screen starts.
            Bundle bundle = new Bundle();
            bundle.putString("orderId",orderId);
            UIHelper.toActivity(PayResultActivityV2.this,MyOrderDetailActivity.class,bundle);
            ActivityHelper.getInstance().finishShopAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().removeShopActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never returns to the previous checkout screen; it closes
        // the whole group.
        ActivityHelper.getInstance().finishShopAll();
    }

    @Override
    public void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean respBean) {
        // A null response leaves the user on this screen with no feedback.
        if (respBean == null) return;

        // A body of 1 means the goods exist and the member order detail can be shown; any other
        // value only shows the "no detail" toast and stays here.
        if (respBean.getBody() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId",orderId);
            UIHelper.toActivity(PayResultActivityV2.this,MemberOrderDetailActivity.class,bundle);
            ActivityHelper.getInstance().finishShopAll();
        } else {
            ToastUtils.showToast("暂无详情");
        }
    }

}
