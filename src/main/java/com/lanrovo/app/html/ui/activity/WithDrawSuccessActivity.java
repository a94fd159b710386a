/*
 * Shows a static withdrawal-success screen: the layout supplies the content, initView only sets
 * the title, initData loads nothing, and the back arrow closes the screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.WithDrawSuccessPresenter;
import com.lanrovo.app.html.ui.view.IWithDrawSuccessView;

public class WithDrawSuccessActivity extends BaseActivity<WithDrawSuccessPresenter> implements IWithDrawSuccessView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    @Override
    protected int initLayout() {
        return R.layout.activity_withdraw_sccess;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // The presenter is created as BaseActivity expects, but no method here calls it.
        mPresenter = new WithDrawSuccessPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("提 现");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Finishing returns to whatever screen lies below, because the withdraw form already
        // finished itself when it opened this one.
        finish();
    }

}
