/*
 * Loads pages of an options list for an activity-hosted view, keyed by the stored phone number
 * rather than the user id. Page 1 replaces the view's data through flushData, and any later page,
 * such as 2, appends through addData.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.GetOptionsListRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IOptionsView;
import com.lanrovo.app.html.util.SpUtils;

public class OptionsPresenter extends BasePresenter<IOptionsView> {

    UserMoudle userMoudle;

    public OptionsPresenter(Activity mContext, IOptionsView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getOptionsList(final int current) {

        // A missing or empty stored phone logs an error and returns before onLoading, so no
        // request is sent and the view is not called.
        String phone = (String) SpUtils.getParam(App.getContext(), "userPhone", "");
        if (TextUtils.isEmpty(phone)) {
            Logger.e("用户信息异常：电话号码为空");
            return;
        }
        onLoading();
        // current is final so the observer can read it when the response arrives. The shared
        // Constants.LIST_OFFSET goes with it on every page.
        userMoudle.getOptionsList(phone, Constants.LIST_OFFSET, current, new BaseNetObserverImp<GetOptionsListRespBean>() {
            @Override
            public void onNetSuccess(GetOptionsListRespBean data) {
                if (current == 1) {
                    mView.flushData(data);
                } else {
                    mView.addData(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Loading is cleared only after the base observer's completion handling.
                onLoadinged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the view's data stays as it was; only the loading state is cleared,
                // after the base error handling.
                onLoadinged();
            }
        });
    }
}
