/*
 * Drives SMS login. genCode asks UserMoudle to send a code and reports the answer to the view;
 * login sends phone plus code and, on success, saves token, userId, userType and userPhone to
 * preferences. Other presenters read these, such as the userId used for income and user-type
 * checks. Only login shows the loading indicator. genCode uses a plain DisposableObserver rather
 * than BaseNetObserverImp.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.entity.resp.SMSCodeRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ILoginView;
import com.lanrovo.app.html.util.SpUtils;

import io.reactivex.observers.DisposableObserver;

public class LoginPresenter extends BasePresenter<ILoginView> {
    private UserMoudle userMoudle;
    public LoginPresenter(Activity mContext, ILoginView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void genCode(String phone) {
        userMoudle.genCode(phone, new DisposableObserver<SMSCodeRespBean>(){
            @Override
            public void onNext(SMSCodeRespBean smsCodeRespBean) {
                mView.getCodeFinish(smsCodeRespBean);
            }
            @Override
            public void onError(Throwable e) {
                // A failed request reaches the view as a null answer, which it reports.
                mView.getCodeFinish(null);
            }
            @Override
            public void onComplete() {
            }
        });
    }

    public void login(String phone, String code) {
        onLoading();
        userMoudle.login(phone, code, new BaseNetObserverImp<LoginRespBean>(){
            @Override
            public void onNetSuccess(LoginRespBean data) {
                // A missing response or body skips both storing and loginFinish, so the view gets
                // no callback in that case.
                if (data==null) return;
                if (data.getBody()==null) return;
                SpUtils.setParam(App.getContext(), "token",data.getBody().getToken());
                SpUtils.setParam(App.getContext(), "userId",data.getBody().getUserId());
                SpUtils.setParam(App.getContext(), "userType",data.getBody().getUserType());
                SpUtils.setParam(App.getContext(), "userPhone",data.getBody().getPhone());
                mView.loginFinish(data);
            }

            @Override
            public void onUnKnowStatusCode(LoginRespBean data) {
                // Answers routed here by the base observer still reach loginFinish, unlike the
                // null case above, but nothing is stored.
                super.onUnKnowStatusCode(data);
                mView.loginFinish(data);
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
