/*
 * Shows the account and security screen. It displays the stored phone number, masked, and whether
 * a password has been set. The password status is requested from the presenter on every onResume
 * and comes back through getPasswordStatusFinish. Tapping the password row opens
 * SettingPasswordActivity, and because the status is fetched again in onResume, any change made
 * there appears when the user returns.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetPasswordStatusRespBean;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.AccountSafePresenter;
import com.lanrovo.app.html.ui.view.IAccountSafeView;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.UIHelper;

/**
 * @描述 账户与安全
 */

public class AccountSafeActivity extends BaseActivity<AccountSafePresenter> implements IAccountSafeView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;


    @Override
    protected int initLayout() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initPresenter(Intent intent) {

        mPresenter=new AccountSafePresenter(this,this);

    }

    @Override
    protected void initView() {

        tvTitle.setText("账户与安全");

    }

    @Override
    protected void initData() {
        // A missing "userPhone" entry yields the "" default, which leaves the account text as the
        // layout defines it.
        String account = (String) SpUtils.getParam(App.getContext(), "userPhone", "");
        if (!TextUtils.isEmpty(account)) {
            // Only 11-character values are masked: 13812345678 becomes 138****5678, keeping the
            // first three characters and everything from index 7. Any other length leaves the view
            // unchanged.
            if (account.length() == 11) {
                tvAccount.setText(account.substring(0, 3) + "****" + account.substring(7));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getPasswordStatus();
    }

    @OnClick({R.id.iv_back, R.id.ll_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_password:
                UIHelper.toActivity(this, SettingPasswordActivity.class);
                break;
        }
    }


    @Override
    public void getPasswordStatusFinish(GetPasswordStatusRespBean getPasswordStatusRespBean) {
        // A null response or body returns early, keeping whatever status text is already shown.
        if (getPasswordStatusRespBean == null) {
            return;
        }

        if (getPasswordStatusRespBean.getBody() == null) {
            return;
        }
        int status = getPasswordStatusRespBean.getBody().getSetStatus();
        // Status 1 shows 已设置. Status 0 and every other value show 未设置.
        switch (status) {
            case 0:
                tvStatus.setText("未设置");
                break;
            case 1:
                tvStatus.setText("已设置");
                break;
            default:
                tvStatus.setText("未设置");
                break;

        }
    }
}
