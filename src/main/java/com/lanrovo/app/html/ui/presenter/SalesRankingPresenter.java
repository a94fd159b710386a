/*
 * Loads pages of a sales ranking through UserMoudle for a view hosted by either a fragment or an
 * activity, with one constructor for each host. Page 1 replaces the ranking through flushRanking,
 * and any later page appends through addRanking.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.SalesRankingListRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISalesRankingView;
import com.lanrovo.app.html.util.SpUtils;

public class SalesRankingPresenter extends BasePresenter<ISalesRankingView> {

    UserMoudle userMoudle;

    /**
     * Both constructors cast the host to LifecycleProvider, so whichever host is passed must
     * implement it.
     */
    public SalesRankingPresenter(Fragment mFragment, ISalesRankingView mView) {
        super(mFragment, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mFragment);
    }

    public SalesRankingPresenter(Activity mContext, ISalesRankingView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    /**
     * type goes to UserMoudle unchanged, together with the user id, the shared
     * Constants.LIST_OFFSET and the page number. For example, current 1 calls flushRanking and
     * current 2 calls addRanking.
     */
    public void getSalesRanking(int type, final int current) {
        // With no stored user id the method logs and returns before onLoading, leaving the view
        // untouched.
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.getSalesRanking(userId, type, Constants.LIST_OFFSET, current, new BaseNetObserverImp<SalesRankingListRespBean>() {
            @Override
            public void onNetSuccess(SalesRankingListRespBean data) {
                if (current == 1) {
                    mView.flushRanking(data);
                } else {
                    mView.addRanking(data);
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
                // The ranking stays as it was on failure; only the loading state is cleared.
                onLoadinged();
            }
        });
    }
}
