/*
 * Backs a withdrawal screen through IWithDrawViewV2. getUserBank fetches bank details for a
 * withdrawal type, and withdrawAndUpdate submits a withdrawal. Both need a stored userId and log
 * an error and return without calling the view if it is empty. Each shows a loading state before
 * calling UserMoudle and clears it from onComplete or onError, so it ends on success and on
 * failure.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.req.WithdrawAndUpdateReqBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawAndUpdateRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IWithDrawViewV2;
import com.lanrovo.app.html.util.SpUtils;

public class WithDrawPresenterV2 extends BasePresenter<IWithDrawViewV2> {

    UserMoudle userMoudle;

    /**
     * The Activity must also implement LifecycleProvider, or this cast throws ClassCastException
     * when the presenter is built.
     */
    public WithDrawPresenterV2(Activity mContext, IWithDrawViewV2 mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getUserBank(int withdrawType) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        // An empty userId stops the fetch before onLoading, so neither a loading state nor a view
        // callback follows.
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.getUserBank(wbUserId, withdrawType, new BaseNetObserverImp<GetUserBankRespBean>() {
            @Override
            public void onNetSuccess(GetUserBankRespBean data) {
                mView.flushData(data);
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

    public void withdrawAndUpdate(WithdrawAndUpdateReqBean withdrawAndUpdateReqBean) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        // The userId is set on the caller's bean in place before sending.
        withdrawAndUpdateReqBean.setWbUserId(wbUserId);
        userMoudle.withdrawAndUpdate(withdrawAndUpdateReqBean, new BaseNetObserverImp<WithDrawAndUpdateRespBean>() {
            @Override
            public void onNetSuccess(WithDrawAndUpdateRespBean data) {
                // Only successful responses reach withDrawFinish; this observer does not forward
                // other status codes or errors to the view.
                mView.withDrawFinish(data);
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
