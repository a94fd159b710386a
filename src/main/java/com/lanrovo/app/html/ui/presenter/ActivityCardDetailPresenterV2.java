/*
 * Fetches one activity's detail by goodsId and hands it to IActivityCardDetailViewV2.flushData.
 * Unlike ActivityCardDetailPresenter, it needs no stored user id.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBeanV2;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IActivityCardDetailViewV2;

public class ActivityCardDetailPresenterV2 extends BasePresenter<IActivityCardDetailViewV2> {

    UserMoudle userMoudle;

    public ActivityCardDetailPresenterV2(Activity mContext, IActivityCardDetailViewV2 mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getActivityDetail(int goodsId) {
        // The loading state set here is cleared in both onComplete and onError, so it ends whether
        // the request succeeds or fails.
        onLoading();
        userMoudle.getActivityDetail(goodsId, new BaseNetObserverImp<GetActivityCardDetailRespBeanV2>() {
            @Override
            public void onNetSuccess(GetActivityCardDetailRespBeanV2 data) {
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
