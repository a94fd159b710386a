/*
 * Simple payment result screen that shows the paid amount passed in the intent. It joins
 * ActivityHelper's group of shop activities on create and leaves it on destroy. The back arrow and
 * the system back key do the same thing. For type "398" they first store userType 2 and post a
 * pay-success event on the main thread, then close the whole shop group.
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

import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.base.BaseSimpleActivity;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.SpUtils;

public class PayResultActivity extends BaseSimpleActivity {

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

    /**
     * Display text for the amount, shown as-is in tvMoney; null if the "money" extra is absent.
     */
    private String money;
    /**
     * money 钱数
     * type 部分支付成功后 退出的类型标识
     * */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shop group, so that finishShopAll() in the exit paths can
        // close it together with the earlier checkout screens.
        ActivityHelper.getInstance().addShopActivity(this);
    }

    /**
     * 初始化布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void handleIntent(Intent intent) {
        money = intent.getStringExtra("money");
        // Defaults to an empty string, so the "398" check below is simply false when no type was
        // passed.
        type = intent.getExtras().getString("type","");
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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Type "398" marks the payment that changes the user's type; any other value just leaves
        // the flow.
        if ("398".equals(type)) {
            // Stores userType 2 before the event is sent, so receivers reading the preference see
            // the new value.
            SpUtils.setParam(App.getContext(),"userType",2);
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_PAY_SUCCESS, EventType.TYPE_PAY_SUCCESS_CODE_DEFAULT, getClass().getSimpleName(),"付款成功退出"));
        }
        // Closes every activity registered in the shop group; this is the only way this screen
        // finishes.
        ActivityHelper.getInstance().finishShopAll();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addShopActivity in onCreate so the helper drops its reference to this
        // destroyed activity.
        ActivityHelper.getInstance().removeShopActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Same branch as onViewClicked, so back key and back arrow have the same effect.
        if ("398".equals(type)) {
            SpUtils.setParam(App.getContext(),"userType",2);
            QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_PAY_SUCCESS, EventType.TYPE_PAY_SUCCESS_CODE_DEFAULT, getClass().getSimpleName(),"付款成功退出"));
        }
        // super.onBackPressed() is not called; the default finish is replaced by closing the whole
        // shop group.
        ActivityHelper.getInstance().finishShopAll();
    }
}
