/*
 * Requests a code and an invite code for a given wbUserId through UserMoudle and hands each
 * response to the matching view callback. Each request shows the loading indicator first and
 * clears it when the request completes or fails.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GenCodeRespBean;
import com.lanrovo.app.html.entity.resp.GenInviteCodeRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ICodeView;

public class CodePresenter extends BasePresenter<ICodeView> {

    UserMoudle userMoudle;


    public CodePresenter(Activity mContext, ICodeView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getCode(String wbUserId) {
        onLoading();
        userMoudle.getCode(wbUserId, new BaseNetObserverImp<GenCodeRespBean>() {
            @Override
            public void onNetSuccess(GenCodeRespBean data) {
                mView.genCodeFinish(data);
            }

            // Rx ends a stream with either onComplete or onError, so clearing the indicator in
            // both hides it however the request ends; super runs first so the base observer's
            // handling is kept.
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
     * Follows the same flow as getCode, with its own response type and callback; two overlapping
     * requests each call onLoading and onLoadinged separately.
     */
    public void getInviteCode(String wbUserId) {
        onLoading();
        userMoudle.getInviteCode(wbUserId, new BaseNetObserverImp<GenInviteCodeRespBean>() {
            @Override
            public void onNetSuccess(GenInviteCodeRespBean data) {
                mView.genInviteCodeFinish(data);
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
