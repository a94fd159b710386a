/*
 * Fetches one certificate by id for an activity-hosted view and hands the response to
 * getCertificateFinish, with the loading state shown while the request is open.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GetOptionsCertificateRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IOptionsCertificateView;

import io.reactivex.observers.DisposableObserver;

public class OptionsCertificatePresenter extends BasePresenter<IOptionsCertificateView> {

    UserMoudle userMoudle;

    public OptionsCertificatePresenter(Activity mContext, IOptionsCertificateView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getOptionsCertificate(int id) {
        onLoading();
        // A plain DisposableObserver is used here instead of BaseNetObserverImp, so each response
        // reaches the view directly through onNext without any status handling in between.
        userMoudle.getOptionsCertificate(id, new DisposableObserver<GetOptionsCertificateRespBean>() {
            @Override
            public void onNext(GetOptionsCertificateRespBean getOptionsCertificateRespBean) {
                mView.getCertificateFinish(getOptionsCertificateRespBean);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading state is cleared; the view gets no callback and the
                // error is not logged.
                onLoadinged();
            }

            @Override
            public void onComplete() {
                onLoadinged();
            }
        });
    }
}
