/*
 * Presenter for the add-address screen that only creates a UserMoudle from the host Activity,
 * which must implement LifecycleProvider. It sends no requests.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IAddAddressView;

public class AddAddressPresenter extends BasePresenter<IAddAddressView> {

    UserMoudle userMoudle;

    public AddAddressPresenter(Activity mContext, IAddAddressView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

}
