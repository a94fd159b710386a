/*
 * Links the withdrawal-success view to the base presenter and creates a UserMoudle with the
 * activity as its lifecycle provider; it defines no requests of its own.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IWithDrawSuccessView;

public class WithDrawSuccessPresenter extends BasePresenter<IWithDrawSuccessView> {

    UserMoudle userMoudle;


    public WithDrawSuccessPresenter(Activity mContext, IWithDrawSuccessView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }
}
