/*
 * Settings screen that shows the app version and links to account safety, bank card, about and
 * exit. In initView it subscribes to the default QmsBus events and closes itself on a TYPE_EXIT
 * event. Each row either opens another screen through UIHelper or shows ExitDialog.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.ExitDialog;
import com.lanrovo.app.html.ui.presenter.SettingPresenter;
import com.lanrovo.app.html.ui.view.ISettingView;
import com.lanrovo.app.html.util.AppUtils;
import com.lanrovo.app.html.util.UIHelper;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements ISettingView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;

    /**
     * 初始化布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter(Intent intent) {
        // Unlike the other presenters, this one is built with no view or context.
        mPresenter = new SettingPresenter();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        tvTitle.setText("设 置");

        // The subscription is made in initView, so it is in place before the user can open the
        // exit dialog.
        initBus();
    }

    private void initBus() {
        // The receiver is registered with this activity as its owner; only the exit event type is
        // handled.
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // Other event types are ignored, so only an exit event closes this screen from
                // outside.
                if (event.getType() == EventType.TYPE_EXIT) {
                    SettingActivity.this.finish();
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Prefixes the version name with "V", e.g. "1.2.0" is shown as "V1.2.0".
        tvVersion.setText("V" + AppUtils.getAppVersionName(App.getContext()));
    }

    /**
     * ll_about has no bound field, but its click is still handled here by id.
     */
    @OnClick({R.id.ll_about,R.id.iv_back, R.id.ll_exit, R.id.ll_card, R.id.ll_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_about:
                UIHelper.toActivity(SettingActivity.this,AboutActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_exit:
                exit();
                break;
            case R.id.ll_card:
                Bundle bundle = new Bundle();
                // fromType "setting" tells UpdateUserBankActivityV2 that it was opened from
                // settings.
                bundle.putString("fromType","setting");
                UIHelper.toActivity(SettingActivity.this,UpdateUserBankActivityV2.class,bundle);
                break;
            case R.id.ll_account:
                UIHelper.toActivity(SettingActivity.this,AccountSafeActivity.class);
                break;
        }
    }

    private void exit() {
        // Shows the confirmation dialog under the tag "ensure"; this screen does not close itself
        // here.
        ExitDialog dialog = new ExitDialog();
        dialog.show(getSupportFragmentManager(),"ensure");
    }
}
