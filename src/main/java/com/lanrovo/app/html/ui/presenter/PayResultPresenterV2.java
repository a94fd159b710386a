/*
 * Sends one check for a product id through UserMoudle.checkActivityHasBshGoods and passes the
 * response unchanged to the view's checkActivityHasBshGoodsResult. The loading state is shown for
 * the length of the request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IPayResultViewV2;

public class PayResultPresenterV2 extends BasePresenter<IPayResultViewV2> {

    UserMoudle userMoudle;

    public PayResultPresenterV2(Activity mContext, IPayResultViewV2 mView) {
        super(mContext, mView);
        // The activity must implement LifecycleProvider, or construction fails with a
        // ClassCastException.
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void checkActivityHasBshGoods(int productId) {
        onLoading();
        userMoudle.checkActivityHasBshGoods(productId, new BaseNetObserverImp<CheckActivityHasBshGoodsRespBean>() {
            @Override
            public void onNetSuccess(CheckActivityHasBshGoodsRespBean data) {
                // Only the success path reaches the view; on error it receives nothing and only
                // the loading state is cleared.
                mView.checkActivityHasBshGoodsResult(data);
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
