/*
 * Sends a new password for the stored user to the server through UserMoudle and reports the
 * response to the view via settingPasswordFinish, with the loading state shown while the request
 * runs.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.SettingPasswordRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISettingPasswordView;
import com.lanrovo.app.html.util.SpUtils;

public class SettingPasswordPresenter extends BasePresenter<ISettingPasswordView> {

    UserMoudle userMoudle;

    public SettingPasswordPresenter(Activity mContext, ISettingPasswordView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    /**
     * The password is passed on as given; this method does not check it.
     */
    public void settingPassword(String password) {

        // An absent or empty stored user id ends the call with a log line before onLoading, and
        // settingPasswordFinish is never called.
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.settingPassword(userId, password, new BaseNetObserverImp<SettingPasswordRespBean>() {
            @Override
            public void onNetSuccess(SettingPasswordRespBean data) {
                mView.settingPasswordFinish(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onLoadinged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view hears nothing; only the loading state is cleared, after the
                // base observer's error handling.
                onLoadinged();
            }
        });

    }

}
