/*
 * Loads a goods detail, builds a share code for a goods item and creates a pre-order, passing each
 * successful response to its own view callback. The detail and share code go through IndexMoudle
 * and the pre-order through OrderMoudle, and both modules are bound to the activity as
 * LifecycleProvider. The three calls are independent and need no set order.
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
import com.lanrovo.app.html.ui.view.IGoodsDetailView;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailView> {
    private IndexMoudle indexMoudle;
    private OrderMoudle orderMoudle;

    public GoodsDetailPresenter(Activity mContext, IGoodsDetailView mView) {
        super(mContext, mView);
        indexMoudle = new IndexMoudle((LifecycleProvider) mContext);
        orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
    }

    public void getGoodsDetail(int goodsId) {
        // No loading indicator is shown in this class; errors stay with BaseNetObserverImp, and
        // the view is called only on success.
        indexMoudle.getGoodsDetail(goodsId, new BaseNetObserverImp<GoodsDetailRespBean>() {
            @Override
            public void onNetSuccess(GoodsDetailRespBean data) {
                mView.flushInfo(data);
            }
        });
    }

    public void genGoodsShareCodeBean(String content, int goodsId, String wbUserId) {
        indexMoudle.genGoodsShareCodeBean(content, goodsId, wbUserId, new BaseNetObserverImp<GenGoodsShareCodeRespBean>() {
            @Override
            public void onNetSuccess(GenGoodsShareCodeRespBean data) {
                mView.showShare(data);
            }
        });
    }

    public void createPreOrder(int goodsId, String recommendId, String userId){
        // recommendId and userId are passed through as given, with no null check here.
        orderMoudle.createPreOrder(goodsId, recommendId, userId, new BaseNetObserverImp<CreatePreOrderRespBean>() {
            @Override
            public void onNetSuccess(CreatePreOrderRespBean data) {
                mView.createPreOrderSuccess(data);
            }
        });
    }
}
