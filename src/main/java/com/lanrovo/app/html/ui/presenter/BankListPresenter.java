/*
 * Fetches the bank list through UserMoudle and passes the response to IBankListView.flushData. The
 * loading state is shown for the length of the request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IBankListView;

public class BankListPresenter extends BasePresenter<IBankListView> {

    UserMoudle userMoudle;

    public BankListPresenter(Activity mContext, IBankListView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getBankList() {
        // This onLoading is matched by onLoadinged in both onComplete and onError, so the
        // indicator ends on success and on failure alike.
        onLoading();
        userMoudle.getBankList(new BaseNetObserverImp<BankListRespBean>() {
            @Override
            public void onNetSuccess(BankListRespBean data) {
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

}
