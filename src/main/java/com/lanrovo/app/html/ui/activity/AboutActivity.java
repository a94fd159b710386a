/*
 * Shows the about screen by overriding BaseActivity's hooks: it inflates activity_about, creates
 * an AboutPresenter, sets the title and fills the version line. The back arrow closes it.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.AboutPresenter;
import com.lanrovo.app.html.ui.view.IAboutView;
import com.lanrovo.app.html.util.AppUtils;

/**
 * @描述 关于
 **/
public class AboutActivity extends BaseActivity<AboutPresenter> implements IAboutView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter=new AboutPresenter(this,this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("关  于");
    }

    @Override
    protected void initData() {
        // The version name is read through the application context and prefixed with fixed text,
        // so a version name of 1.2.0 shows 示例应用 V1.2.0.
        tvVersion.setText("示例应用 V"+AppUtils.getAppVersionName(App.getContext()));
    }


    /**
     * Closing the activity returns to whichever screen opened it.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {

        finish();

    }
}
