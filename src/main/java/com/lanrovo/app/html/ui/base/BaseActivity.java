/*
 * Base for MVP activities. onCreate fixes the setup order, and subclasses supply the layout,
 * presenter, views and data through abstract hooks. ButterKnife binds after setContentView and
 * before initPresenter, so bound views already exist when the presenter is created and when
 * initView runs. initStatusBar is the one step with a default that subclasses can override.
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
 * Activity 基类（MVP）。onCreate 中依次：setContentView(initLayout()) → 白色状态栏 → ButterKnife 绑定 →
 * initPresenter(getIntent()) → initView() → initData()
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    /**
     * The subclass creates this in initPresenter. It is null before that call, so initView and
     * initData can use it but no earlier step can.
     */
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initStatusBar();
        ButterKnife.bind(this);
        initPresenter(getIntent());
        initView();
        initData();
    }

    /**
     * 默认状态栏：白底深色字，内容不延伸到状态栏下
     */
    protected void initStatusBar() {
        // The status bar is white with dark icons at 0.2 alpha, and fitsSystemWindows keeps the
        // layout below the bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 布局 id
     */
    protected abstract int initLayout();

    /**
     * 读取 intent 中的参数并创建 mPresenter
     */
    protected abstract void initPresenter(Intent intent);

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 请求数据
     */
    protected abstract void initData();
}
