/*
 * Loads the school home list in one request through IndexMoudle for a fragment-hosted view and
 * passes the result to flushData, so each call replaces what the view shows.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISchoolView;

public class SchoolPresenter extends BasePresenter<ISchoolView> {

    IndexMoudle indexMoudle;

    public SchoolPresenter(Fragment mFragment, ISchoolView mView) {
        super(mFragment, mView);
        // The fragment must implement LifecycleProvider, or the cast fails with a
        // ClassCastException here.
        indexMoudle = new IndexMoudle((LifecycleProvider) mFragment);
    }

    public void getSchoolHomeList() {
        onLoading();
        indexMoudle.getSchoolHomeList(new BaseNetObserverImp<SchoolHomeListRespBean>() {
            @Override
            public void onNetSuccess(SchoolHomeListRespBean data) {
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
                // The view is not told of a failure; only the loading state is cleared.
                onLoadinged();
            }
        });
    }
}
