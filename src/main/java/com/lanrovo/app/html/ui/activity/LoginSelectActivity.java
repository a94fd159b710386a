/*
 * Shows an entry screen whose login and register buttons both open LoginActivity and close this
 * screen. It registers itself with ActivityHelper when created and removes itself when destroyed,
 * so the helper holds it only while it exists.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseSimpleActivity;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.UIHelper;

public class LoginSelectActivity extends BaseSimpleActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login_select;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView() {

    }


    /**
     * Both buttons lead to the same screen. Finishing afterwards takes this screen off the back
     * stack, so Back from LoginActivity does not return here.
     */
    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                UIHelper.toActivity(this, LoginActivity.class);
                finish();
                break;
            case R.id.tv_register:
                UIHelper.toActivity(this, LoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity call in onCreate.
        ActivityHelper.getInstance().removeActivity(this);
    }
}
