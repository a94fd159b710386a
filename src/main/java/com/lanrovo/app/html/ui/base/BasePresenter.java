/*
 * Holds the page's activity and view interface for a presenter, and manages one loading dialog
 * with a reference count. Each onLoading raises the count and shows the dialog if the host
 * activity is still alive. Each onLoadinged lowers the count and dismisses only when the count
 * reaches zero. For fragment presenters the host is re-read from the fragment on every onLoading,
 * because mContext captured at construction may be null.
 */
package com.lanrovo.app.html.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Presenter 基类：mContext 为所在的 Activity（Fragment 的 Presenter 取其宿主 Activity，创建时未附着则为 null），
 * mView 为页面接口。onLoading / onLoadinged 成对调用，显示和关闭加载框
 */
public class BasePresenter<V> {

    protected Activity mContext;
    protected V mView;

    /**
     * 所在的 Fragment（Activity 的 Presenter 为 null），用于加载框取宿主 Activity
     */
    private Fragment mFragment;

    /**
     * Created lazily on the first onLoading that finds a live host, then reused, so it stays tied
     * to that first activity.
     */
    private ProgressDialog loadingDialog;
    /**
     * 未结束的加载次数，多个请求同时进行时最后一个结束才关闭加载框
     */
    private int loadingCount;

    public BasePresenter() {
    }

    public BasePresenter(Activity mContext, V mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public BasePresenter(Fragment mFragment, V mView) {
        this.mFragment = mFragment;
        // Captured once here. If the fragment is not yet attached this stays null, which is why
        // getHostActivity asks mFragment again.
        this.mContext = mFragment.getActivity();
        this.mView = mView;
    }

    /**
     * 显示加载框
     */
    public void onLoading() {
        // The count rises even when no dialog can be shown. For example, two onLoading calls
        // followed by two onLoadinged calls bring it back to 0.
        loadingCount++;
        Activity activity = getHostActivity();
        // A finishing or destroyed activity cannot show a window, so the dialog is neither created
        // nor shown for it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void onLoadinged() {
        // This guard keeps extra onLoadinged calls from pushing the count below zero. With the
        // count at 0, a call leaves it at 0.
        if (loadingCount > 0) {
            loadingCount--;
        }
        if (loadingCount > 0 || loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        // Dismissing is skipped only when the owner activity is known and already destroyed.
        Activity activity = loadingDialog.getOwnerActivity();
        if (activity == null || !activity.isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    private Activity getHostActivity() {
        if (mFragment != null) {
            return mFragment.getActivity();
        }
        return mContext;
    }
}
