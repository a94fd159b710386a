/*
 * Loads the product list page by page through UserMoudle and passes each page to the member-buy
 * view, replacing the list for page 1 and appending later pages. The page size is always
 * Constants.LIST_OFFSET; only the page number comes from the caller. The loading indicator opens
 * before the request and closes on completion or error.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.entity.resp.GetProductListRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMemberBuyView;

public class MemberBuyPresenter extends BasePresenter<IMemberBuyView> {
    UserMoudle userMoudle;

    public MemberBuyPresenter(Activity mContext, IMemberBuyView mView) {
        super(mContext, mView);
        // The activity must implement LifecycleProvider for this cast to succeed.
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getProductList(int current) {
        onLoading();
        userMoudle.getProductList(Constants.LIST_OFFSET, current, new BaseNetObserverImp<GetProductListRespBean>() {
            @Override
            public void onNetSuccess(GetProductListRespBean data) {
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
                onLoadinged();
            }
        });
    }


}
