/*
 * Presenter for the about screen that only builds a UserMoudle tied to the host Activity and sends
 * no requests. The Activity must implement LifecycleProvider, or the cast throws.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IAboutView;

public class AboutPresenter extends BasePresenter<IAboutView> {

    UserMoudle userMoudle;

    public AboutPresenter(Activity mContext, IAboutView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

}
