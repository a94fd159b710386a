/*
 * Loads paged lists of users for a fragment-hosted view through UserMoudle, with three entry
 * points that share one pattern. Each reads the stored user id, stops with a log line if it is
 * missing, and otherwise starts the loading state and issues the request. The result is routed by
 * page number: page 1 replaces the view's list through flushMyDownUser, and any later page appends
 * through addMyDownUser. All three therefore feed the same two view methods with a
 * MyDownUserRespBean, and the loading state is cleared in the observer's terminal callbacks.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.MyDownUserRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMyTeamView;
import com.lanrovo.app.html.util.SpUtils;

public class MyTeamPresenter extends BasePresenter<IMyTeamView> {

    /**
     * Created once from the hosting fragment in the constructor and used for all three requests.
     */
    UserMoudle userMoudle;

    public MyTeamPresenter(Fragment mFragment, IMyTeamView mView) {
        super(mFragment, mView);
        // The cast requires the fragment to implement LifecycleProvider; any other fragment fails
        // here with a ClassCastException when the presenter is built.
        userMoudle = new UserMoudle((LifecycleProvider) mFragment);
    }

    /**
     * isDirect is passed to UserMoudle unchanged. current is the page number and is final because
     * the observer reads it later to choose between replacing and appending: current 1 calls
     * flushMyDownUser, and current 3 calls addMyDownUser.
     */
    public void getMyDownUserList(int isDirect, final int current) {
        // The stored id defaults to an empty string, so a missing entry and an empty one both end
        // the call below before onLoading. No request is sent and the view receives no callback.
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.getMyDownUserList(userId, isDirect, Constants.LIST_OFFSET,
                current, new BaseNetObserverImp<MyDownUserRespBean>() {
                    @Override
                    public void onNetSuccess(MyDownUserRespBean data) {
                        if (current == 1) {
                            mView.flushMyDownUser(data);
                        } else {
                            mView.addMyDownUser(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The base observer's own completion handling runs before the loading
                        // state is cleared.
                        super.onComplete();
                        onLoadinged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure follows the same order, and the view's list is left as it was,
                        // since neither flush nor add is called.
                        super.onError(e);
                        onLoadinged();
                    }
                });
    }


    /**
     * Same flow as getMyDownUserList, but with no isDirect argument; it calls
     * UserMoudle.getBpUserList and feeds the same two view methods.
     */
    public void getBpUserList(final int current) {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.getBpUserList(userId, Constants.LIST_OFFSET,
                current, new BaseNetObserverImp<MyDownUserRespBean>() {
                    @Override
                    public void onNetSuccess(MyDownUserRespBean data) {
                        // Here the loading state is cleared before the view is updated, as well as
                        // in onComplete and onError.
                        onLoadinged();
                        if (current == 1) {
                            mView.flushMyDownUser(data);
                        } else {
                            mView.addMyDownUser(data);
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


    /**
     * Same flow again through UserMoudle.getMyTeamList, which takes isDirect before the user id
     * rather than after it.
     */
    public void getMyTeamList(int isDirect, final int current) {
        String userId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.getMyTeamList(isDirect, userId, Constants.LIST_OFFSET,
                current, new BaseNetObserverImp<MyDownUserRespBean>() {
                    @Override
                    public void onNetSuccess(MyDownUserRespBean data) {
                        if (current == 1) {
                            mView.flushMyDownUser(data);
                        } else {
                            mView.addMyDownUser(data);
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
