/*
 * Loads an activity card's detail and its support list by order number, each as its own request.
 * getActivityCardDetail also needs the stored "userId" and returns early without it, while
 * getActivityCardSupportList needs only the order number. Each request shows the loading state
 * first and clears it in onComplete or onError. A successful response goes to flushDataInfo or
 * flushDataSupport.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardSupportRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IActivityCardDetailView;
import com.lanrovo.app.html.util.SpUtils;

public class ActivityCardDetailPresenter extends BasePresenter<IActivityCardDetailView> {

    UserMoudle userMoudle;

    public ActivityCardDetailPresenter(Activity mContext, IActivityCardDetailView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getActivityCardDetail(String orderNo) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(),"userId","");
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户信息异常");
            return;
        }
        // onLoading is called only after the user-id check, so the early return never leaves the
        // loading state switched on.
        onLoading();
        userMoudle.getActivityCardDetail(wbUserId,orderNo, new BaseNetObserverImp<GetActivityCardDetailRespBean>() {
            @Override
            public void onNetSuccess(GetActivityCardDetailRespBean data) {
                mView.flushDataInfo(data);
            }

            @Override
            public void onComplete() {
                // The base handling runs first and then the loading state is cleared; the same
                // pair in onError covers a failed request, since the stream ends in one or the
                // other.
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

    public void getActivityCardSupportList(String orderNo) {
        // There is no user check here, because the support list is fetched by order number alone.
        onLoading();
        userMoudle.getActivityCardSupportList(orderNo, new BaseNetObserverImp<GetActivityCardSupportRespBean>() {
            @Override
            public void onNetSuccess(GetActivityCardSupportRespBean data) {
                mView.flushDataSupport(data);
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
