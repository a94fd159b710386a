/*
 * Base for MVP fragments that builds their view once and caches it in rootView. The setup hooks
 * and pullData therefore run only on the first onCreateView. On later calls the cached view is
 * detached from its old container and returned again, so widget state and the presenter carry
 * over.
 */
package com.lanrovo.app.html.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类（MVP）。首次创建视图时依次：inflate(initLayout()) → ButterKnife 绑定 → initPresenter() →
 * initView(view, savedInstanceState) → pullData()。
 * 视图只创建一次：ViewPager 移走后再回来时复用原来的视图，不再重复初始化和请求
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    protected P mPresenter;

    /**
     * Set on the first onCreateView and never cleared here. Every later call returns this same
     * view with the same bound widgets.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A returning view can still be attached to its previous container. Android throws if a
        // view that already has a parent is added again, which is why the else branch detaches it
        // first.
        if (rootView == null) {
            rootView = inflater.inflate(initLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initPresenter();
            initView(rootView, savedInstanceState);
            // Runs last, so pullData can rely on both mPresenter and the initialised widgets.
            pullData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 布局 id
     */
    protected abstract int initLayout();

    /**
     * 创建 mPresenter
     */
    protected abstract void initPresenter();

    /**
     * 请求数据，在 initView 之后调用
     */
    protected abstract void pullData();

    /**
     * 初始化控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);
}
