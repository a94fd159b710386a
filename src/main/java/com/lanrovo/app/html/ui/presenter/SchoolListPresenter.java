/*
 * Loads pages of school entries of one type through IndexMoudle for an activity-hosted view.
 * Unlike the user-based presenters it needs no stored id, so every call starts the loading state
 * and sends a request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.SchoolTypeListRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISchoolListView;

public class SchoolListPresenter extends BasePresenter<ISchoolListView> {

    IndexMoudle indexMoudle;

    public SchoolListPresenter(Activity mContext, ISchoolListView mView) {
        super(mContext, mView);
        indexMoudle = new IndexMoudle((LifecycleProvider) mContext);
    }

    /**
     * Page 1 goes to flushData and replaces the list; any other page, say 2, goes to addData and
     * is appended. current is final because the observer reads it later.
     */
    public void getSchoolTypeList(int schoolTypeId, final int current) {
        onLoading();
        indexMoudle.getSchoolTypeList(schoolTypeId, Constants.LIST_OFFSET, current, new BaseNetObserverImp<SchoolTypeListRespBean>() {
            @Override
            public void onNetSuccess(SchoolTypeListRespBean data) {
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
                // On failure neither view method runs, so the list already shown stays as it was.
                onLoadinged();
            }
        });
    }
}
