/*
 * Sends a new nickname for the stored user through UserMoudle and passes the response to
 * editNickFinish, with the loading indicator shown during the request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IEditNickView;
import com.lanrovo.app.html.util.SpUtils;

public class EditNickPresenter extends BasePresenter<IEditNickView> {
    UserMoudle userMoudle;

    public EditNickPresenter(Activity mContext, IEditNickView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void updateUserInfo(String userNick) {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        // With no saved userId, the call logs and returns before onLoading, so no indicator is
        // left showing and the view gets no callback.
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        // The first argument is null here, and only the user id and nickname are supplied;
        // onComplete and onError both clear the indicator.
        userMoudle.updateUserInfo(null, userId, userNick, new BaseNetObserverImp<UpdateInfoRespBean>() {
            @Override
            public void onNetSuccess(UpdateInfoRespBean data) {
                mView.editNickFinish(data);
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
