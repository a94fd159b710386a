package com.lanrovo.app.html.ui.base;

/**
 * 图片沉浸式页面的基类：顶部图片延伸到状态栏下，不设默认的白色状态栏，
 * 子类在 super.onCreate 之后用自己的 vStatusBar 占位调用 ImmersionBar。其余流程同 BaseActivity
 */
public abstract class PicTransBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    protected void initStatusBar() {
    }
}
