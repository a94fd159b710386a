/*
 * Binds an ISalesView to its fragment through BasePresenter and adds no requests of its own.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;

import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISalesView;

public class SalesPresenter extends BasePresenter<ISalesView> {

    public SalesPresenter(Fragment mFragment, ISalesView mView) {
        super(mFragment, mView);
    }
}
