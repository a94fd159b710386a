/*
 * Screen with a phone row that opens a PhoneDialog, handing it the number currently shown. The
 * back icon closes the screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseSimpleActivity;
import com.lanrovo.app.html.ui.dialog.PhoneDialog;

/**
 * 联系客服：显示客服电话，点击后用 PhoneDialog 确认拨打（与订单详情联系商家相同）。
 * 号码由 extra "phone" 传入（商品详情），未传时用布局 tv_phone 中的号码。
 */
public class CustomerActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer;
    }

    @Override
    protected void handleIntent(Intent intent) {
        String phone = intent.getStringExtra("phone");
        // A missing or empty extra keeps the number already in the layout.
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("联系客服");
    }

    @OnClick({R.id.iv_back, R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_phone:
                phone();
                break;
            default:
                break;
        }
    }

    /**
     * Reads tvPhone at click time, so it sends whichever number the screen is showing at that
     * moment, passed under the argument key "phone".
     */
    private void phone() {
        PhoneDialog dialog = new PhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", tvPhone.getText().toString());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "phone");
    }
}
