/*
 * Fetches invite details for a login id and hands them to the view, with a loading state shown for
 * the length of the request. The id is passed on as given, with no empty check.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GetInviteInfoRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IUpgradeVIP;

public class UpgradePresenter extends BasePresenter<IUpgradeVIP> {
    UserMoudle userMoudle;

    public UpgradePresenter(Activity mContext, IUpgradeVIP mView) {
        // The cast below needs the Activity to implement LifecycleProvider, otherwise construction
        // throws ClassCastException.
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getInviteInfo(String loginId) {
        onLoading();
        userMoudle.getInviteInfo(loginId, new BaseNetObserverImp<GetInviteInfoRespBean>() {
            @Override
            public void onNetSuccess(GetInviteInfoRespBean data) {
                mView.flushData(data);
            }

            /**
             * 其他响应码
             * @param getInviteInfoRespBean
             */
            @Override
            public void onUnKnowStatusCode(GetInviteInfoRespBean getInviteInfoRespBean) {
                super.onUnKnowStatusCode(getInviteInfoRespBean);
                // Responses with other status codes also go to flushData after the base handling,
                // so the view must cope with a body from a call that did not succeed.
                mView.flushData(getInviteInfoRespBean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // onLoadinged runs from both onComplete and onError so the loading state ends
                // either way.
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
