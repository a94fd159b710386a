/*
 * Fetches the stored user's income records for a year and month, one page at a time, and feeds
 * them to the income view. The user id comes from the "userId" preference that the login
 * presenters write. Page 1 replaces the view's list and other pages are appended.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.IncomeListRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IIncomeView;
import com.lanrovo.app.html.util.SpUtils;

public class IncomePresenter extends BasePresenter<IIncomeView> {
    UserMoudle userMoudle;

    public IncomePresenter(Activity mContext, IIncomeView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getIncomeList(int year, int month, int current) {
        String wbUserId = (String)SpUtils.getParam(App.getContext(),  "userId","");
        // With an empty or missing id, only an error is logged. The method returns before
        // onLoading, so no indicator is opened that nothing would close.
        if (TextUtils.isEmpty(wbUserId)){
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        // Page size is fixed at Constants.LIST_OFFSET, and only the page number changes between
        // calls. The indicator closes in onComplete or onError.
        userMoudle.getIncomeList(wbUserId, year, month, Constants.LIST_OFFSET, current, new BaseNetObserverImp<IncomeListRespBean>() {
            @Override
            public void onNetSuccess(IncomeListRespBean data) {
                if (current == 1) {
                    mView.flushData(data);
                } else {
                    mView.addData(data);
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
