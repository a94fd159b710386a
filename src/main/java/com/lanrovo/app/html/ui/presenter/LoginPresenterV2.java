/*
 * Second login flow. It requests a verification code, logs in with phone and code, or logs in with
 * phone and password, all through UserMoudle with the loading indicator shown while each request
 * runs. Both login paths report to the view first and then store token, userId, userNick and
 * userPhone in preferences, where other presenters read userId. genCodeFinish receives the answer
 * on success or an unknown status, and null on error. Password login turns a USER_NOT_EXIST status
 * into a separate view callback.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.GenCodeRespBeanV2;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ILoginViewV2;
import com.lanrovo.app.html.util.SpUtils;

public class LoginPresenterV2 extends BasePresenter<ILoginViewV2> {
    UserMoudle userMoudle;

    public LoginPresenterV2(Activity mContext, ILoginViewV2 mView) {
        super(mContext, mView);
        // The activity must implement LifecycleProvider or this cast throws.
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void genCodeV2(String phone) {
        onLoading();
        userMoudle.genCodeV2(phone, new BaseNetObserverImp<GenCodeRespBeanV2>() {
            @Override
            public void onNetSuccess(GenCodeRespBeanV2 data) {
                mView.genCodeFinish(data);
            }

            @Override
            public void onUnKnowStatusCode(GenCodeRespBeanV2 data) {
                super.onUnKnowStatusCode(data);
                mView.genCodeFinish(data);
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
                // Called after the indicator closes, so the view handles the null failure with the
                // indicator already hidden.
                mView.genCodeFinish(null);
            }
        });
    }

    public void loginByCode(String phone, String code) {
        onLoading();
        userMoudle.login(phone, code, new BaseNetObserverImp<LoginRespBean>() {
            @Override
            public void onNetSuccess(LoginRespBean data) {
                // The view is told before the body check, so it gets the response even when the
                // body is null and nothing is stored.
                mView.loginFinish(data);
                if (data.getBody() == null) return;
                SpUtils.setParam(App.getContext(), "token", data.getBody().getToken());
                SpUtils.setParam(App.getContext(), "userId", data.getBody().getUserId());
                // Like password login, this also stores "userNick" and "userPhone". Neither V2
                // path writes "userType".
                SpUtils.setParam(App.getContext(), "userNick", data.getBody().getNickName());
                SpUtils.setParam(App.getContext(), "userPhone", data.getBody().getPhone());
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

    public void loginByPassword(String phone, String password) {
        onLoading();
        // Password login uses its own UserMoudle call but writes the same session keys as
        // loginByCode.
        userMoudle.loginByPassword(phone, password, new BaseNetObserverImp<LoginRespBean>() {

            @Override
            public void onNetSuccess(LoginRespBean data) {
                // Same order and values as loginByCode: view first, then the session values.
                mView.loginFinish(data);
                if (data.getBody() == null) return;
                SpUtils.setParam(App.getContext(), "token", data.getBody().getToken());
                SpUtils.setParam(App.getContext(), "userId", data.getBody().getUserId());
                SpUtils.setParam(App.getContext(), "userNick", data.getBody().getNickName());
                SpUtils.setParam(App.getContext(), "userPhone", data.getBody().getPhone());
            }

            @Override
            public void onUnKnowStatusCode(LoginRespBean data) {
                super.onUnKnowStatusCode(data);
                // Only USER_NOT_EXIST reaches the view. Any other unknown code is left to the base
                // observer's handling, and loginFinish is not called for it.
                if (Constants.USER_NOT_EXIST == data.getCode()) {
                    mView.userNotExist();
                }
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
