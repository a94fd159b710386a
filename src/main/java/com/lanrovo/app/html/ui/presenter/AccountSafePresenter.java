/*
 * Asks UserMoudle for the current user's password status and passes the response straight to
 * IAccountSafeView.getPasswordStatusFinish. The user id is read from SpUtils under "userId".
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.GetPasswordStatusRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IAccountSafeView;
import com.lanrovo.app.html.util.SpUtils;

public class AccountSafePresenter extends BasePresenter<IAccountSafeView> {

    UserMoudle userMoudle;

    public AccountSafePresenter(Activity mContext, IAccountSafeView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getPasswordStatus() {
        // The stored id must be a String. An empty or absent id logs an error and sends no
        // request, so the view gets no callback.
        String userId = (String) SpUtils.getParam(App.getContext(),"userId","");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("账户信息异常");
            return;
        }
        // No loading indicator is shown, and only success is handled here; errors go to
        // BaseNetObserverImp.
        userMoudle.getPasswordStatus(userId, new BaseNetObserverImp<GetPasswordStatusRespBean>() {
            @Override
            public void onNetSuccess(GetPasswordStatusRespBean data) {
                mView.getPasswordStatusFinish(data);
            }
        });
    }
}
