/*
 * Base for activities without a presenter. onCreate sets the layout, applies a fixed white status
 * bar with dark icons, binds views with ButterKnife, then calls handleIntent before initView, so
 * intent values are read before the widgets are set up. Unlike BaseActivity there is no initData
 * step and no status bar hook to override.
 */
package com.lanrovo.app.html.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * 没有 Presenter 的简单页面基类。onCreate 中依次：setContentView(initLayout()) → 白色状态栏 →
 * ButterKnife 绑定 → handleIntent(getIntent()) → initView()
 */
public abstract class BaseSimpleActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initView();
    }

    /**
     * 布局 id
     */
    protected abstract int initLayout();

    /**
     * 读取 intent 中的参数
     */
    protected abstract void handleIntent(Intent intent);

    /**
     * 初始化控件
     */
    protected abstract void initView();
}
