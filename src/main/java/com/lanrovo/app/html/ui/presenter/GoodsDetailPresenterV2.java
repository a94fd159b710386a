/*
 * Makes the same three requests as GoodsDetailPresenter (goods detail, goods share code and
 * pre-order), reporting to IGoodsDetailViewV2, but shows the loading indicator while each is in
 * flight. Every method calls onLoading before its request and onLoadinged from both onComplete and
 * onError, so the indicator is cleared however the request ends. Responses reach the view only
 * through onNetSuccess.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IGoodsDetailViewV2;

public class GoodsDetailPresenterV2 extends BasePresenter<IGoodsDetailViewV2> {
    /**
     * These package-private fields are set once in the constructor; both modules take the activity
     * as LifecycleProvider, so the activity must implement that interface.
     */
    IndexMoudle indexMoudle;
    OrderMoudle orderMoudle;

    public GoodsDetailPresenterV2(Activity mContext, IGoodsDetailViewV2 mView) {
        super(mContext, mView);
        indexMoudle = new IndexMoudle((LifecycleProvider) mContext);
        orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
    }

    //商品详情信息
    public void getGoodsDetail(int goodsId) {
        // The indicator is shown before the request starts, so even a fast failure has an
        // indicator to clear.
        onLoading();
        indexMoudle.getGoodsDetail(goodsId, new BaseNetObserverImp<GoodsDetailRespBean>() {
            @Override
            public void onNetSuccess(GoodsDetailRespBean data) {
                mView.flushInfo(data);
            }

            // super runs before the indicator is cleared, so the base observer's completion
            // handling is kept.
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

    //分享
    public void genGoodsShareCodeBean(String content, int goodsId, String wbUserId) {
        onLoading();
        // content, goodsId and wbUserId go to IndexMoudle unchanged, and showShare receives the
        // generated share-code response.
        indexMoudle.genGoodsShareCodeBean(content, goodsId, wbUserId, new BaseNetObserverImp<GenGoodsShareCodeRespBean>() {
            @Override
            public void onNetSuccess(GenGoodsShareCodeRespBean data) {
                mView.showShare(data);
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

    //创建预订单
    public void createPreOrder(int goodsId, String recommendId, String userId) {
        // Pre-orders go through OrderMoudle, unlike the other two calls here, which use
        // IndexMoudle.
        onLoading();
        orderMoudle.createPreOrder(goodsId, recommendId, userId, new BaseNetObserverImp<CreatePreOrderRespBean>() {
            @Override
            public void onNetSuccess(CreatePreOrderRespBean data) {
                mView.createPreOrderSuccess(data);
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
