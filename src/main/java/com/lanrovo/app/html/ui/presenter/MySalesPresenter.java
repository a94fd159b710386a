/*
 * Presenter for a fragment that shows the user's sales and cash figures for a chosen time range.
 * Both methods read the stored user id and stop with a log entry when it is empty. Otherwise they
 * show loading, call UserMoudle with the id and timeType, and clear loading when the stream
 * completes or fails. Successful data goes to IMySalesView.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.GetMyCrashInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetMySalesInfoRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMySalesView;
import com.lanrovo.app.html.util.SpUtils;

public class MySalesPresenter extends BasePresenter<IMySalesView> {

    /**
     * Built in the constructor from mContext, the context held by BasePresenter, cast to
     * LifecycleProvider; mContext must implement that interface or the cast throws.
     */
    private UserMoudle userMoudle;

    public MySalesPresenter(Fragment mFragment, IMySalesView mView) {
        super(mFragment, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    /**
     * timeType is forwarded as is; nothing here limits its range.
     */
    public void getMySalesInfo(int timeType) {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }

        onLoading();
        userMoudle.getMySalesInfo(userId, timeType, new BaseNetObserverImp<GetMySalesInfoRespBean>() {
            @Override
            public void onNetSuccess(GetMySalesInfoRespBean data) {
                mView.flushSalesInfo(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onLoadinged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadinged();
            }
        });
    }

    /**
     * Follows the same flow as getMySalesInfo, but calls a different UserMoudle method and passes
     * the result to flushCrashInfo.
     */
    public void getMyCashInfo(int timeType) {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }

        onLoading();
        userMoudle.getMyCashInfo(userId, timeType, new BaseNetObserverImp<GetMyCrashInfoRespBean>() {
            @Override
            public void onNetSuccess(GetMyCrashInfoRespBean data) {
                mView.flushCrashInfo(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onLoadinged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadinged();
            }
        });
    }
}
