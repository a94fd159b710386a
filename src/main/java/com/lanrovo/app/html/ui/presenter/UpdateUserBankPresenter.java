/*
 * Loads and saves a user's bank details for a screen. Both public methods read the stored userId,
 * log an error and stop if it is empty, then show a loading state and pass the request to
 * UserMoudle. The observer forwards the response to the view: flushData after a fetch and
 * saveFinish after a save. The loading state is cleared from both onComplete and onError, so it
 * ends whether the call finishes or fails.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.req.UpdateUserBankReqBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.UpdateUserBankRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IUpdateUserBankView;
import com.lanrovo.app.html.util.SpUtils;

public class UpdateUserBankPresenter extends BasePresenter<IUpdateUserBankView> {

    UserMoudle userMoudle;

    /**
     * The Activity must also implement LifecycleProvider, or this cast throws ClassCastException
     * when the presenter is built; the module is created with it as its lifecycle provider.
     */
    public UpdateUserBankPresenter(Activity mContext, IUpdateUserBankView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getUserBank(int withdrawType) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        // An empty userId, including the empty default when none was saved, stops here before
        // onLoading, so nothing is sent and the view gets no callback.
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


    public void updateUserBank(UpdateUserBankReqBean updateUserBankReqBean) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        // The userId is written into the caller's bean in place before it is handed to the module,
        // so the caller's object carries it afterwards.
        updateUserBankReqBean.setWbUserId(wbUserId);
        userMoudle.updateUserBank(updateUserBankReqBean, new BaseNetObserverImp<UpdateUserBankRespBean>() {
            @Override
            public void onNetSuccess(UpdateUserBankRespBean data) {
                mView.saveFinish(data);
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
