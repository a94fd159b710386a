/*
 * Loads one membership order's detail for its screen: getVipOrderDetail shows the loading
 * indicator, asks UserMoudle for the order by id, passes the response to the view's flushData and
 * hides the indicator on completion or error.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.GetMemberOrderDetailRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMemberOrderDetailView;

public class MemberOrderDetailPresenter extends BasePresenter<IMemberOrderDetailView> {

    UserMoudle userMoudle;

    /**
     * The activity must implement LifecycleProvider, since UserMoudle is built from it by cast and
     * would otherwise throw ClassCastException.
     */
    public MemberOrderDetailPresenter(Activity mContext, IMemberOrderDetailView mView) {
        super(mContext, mView);

        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getVipOrderDetail(String orderId){
        onLoading();
        userMoudle.getVipOrderDetail(orderId,new BaseNetObserverImp<GetMemberOrderDetailRespBean>(){
            @Override
            public void onNetSuccess(GetMemberOrderDetailRespBean data) {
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
