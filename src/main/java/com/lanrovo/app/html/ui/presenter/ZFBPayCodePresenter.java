/*
 * Queries the status of an order by id and passes a successful result to the view through
 * getOrderStatusSuccess.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GetVipOrderStatusRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IZFBPayCodeView;

public class ZFBPayCodePresenter extends BasePresenter<IZFBPayCodeView> {


    UserMoudle userMoudle;

    public ZFBPayCodePresenter(Activity mContext, IZFBPayCodeView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getOrderStatus(String orderId) {
        // No loading state is shown and the id is not checked; errors and other status codes go
        // only to the base observer, so the view is not called for them.
        userMoudle.getOrderStatus(orderId, new BaseNetObserverImp<GetVipOrderStatusRespBean>() {
            @Override
            public void onNetSuccess(GetVipOrderStatusRespBean data) {
                mView.getOrderStatusSuccess(data);
            }
        });
    }
}
