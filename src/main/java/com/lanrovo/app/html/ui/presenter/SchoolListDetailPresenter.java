/*
 * Loads the detail of one school-list entry by id through IndexMoudle and hands it to the view's
 * flushData, with the loading state shown until the request finishes or fails.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.SchoolListDeatilRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISchoolListDetailView;

public class SchoolListDetailPresenter extends BasePresenter<ISchoolListDetailView> {

    IndexMoudle indexMoudle;

    public SchoolListDetailPresenter(Activity mContext, ISchoolListDetailView mView) {
        super(mContext, mView);
        indexMoudle = new IndexMoudle((LifecycleProvider) mContext);
    }

    /**
     * There is no paging here, so every successful response replaces the view's data. A failure
     * leaves the data unchanged, because the view is called only on success.
     */
    public void getSchoolListDetail(final int id) {
        onLoading();
        indexMoudle.getSchoolListDetail(id, new BaseNetObserverImp<SchoolListDeatilRespBean>() {
            @Override
            public void onNetSuccess(SchoolListDeatilRespBean data) {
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
