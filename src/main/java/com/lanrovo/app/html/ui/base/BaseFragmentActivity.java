/*
 * Base for activities that host and swap fragments. onCreate sets the layout and a white status
 * bar, binds views, fetches the support FragmentManager, then lets the subclass read its intent
 * and build its views. fragmentManager is assigned before handleIntent and initView, so both hooks
 * can use it.
 */
package com.lanrovo.app.html.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * 承载多个 Fragment 的页面基类，子类用 fragmentManager / fragmentTransaction 切换 Fragment。
 * onCreate 中依次：setContentView(initLayout()) → 白色状态栏 → ButterKnife 绑定 → handleIntent(getIntent()) → initView()
 */
public abstract class BaseFragmentActivity extends RxAppCompatActivity {

    protected FragmentManager fragmentManager;
    /**
     * This class never assigns the field; subclasses begin a transaction on fragmentManager and
     * store it here themselves.
     */
    protected FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Same status bar setup as BaseActivity.initStatusBar, but fixed in place with no hook a
        // subclass could override.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
        ButterKnife.bind(this);
        // Assigned before the subclass hooks run; reading it before onCreate gives null.
        fragmentManager = getSupportFragmentManager();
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
     * 初始化控件，添加首个 Fragment
     */
    protected abstract void initView();
}
