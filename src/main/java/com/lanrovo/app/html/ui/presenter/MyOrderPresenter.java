/*
 * Presenter for a fragment that lists the user's orders. It pages the list, deletes or cancels
 * single orders, checks a product against an activity, and starts payment through WeChat or
 * Alipay. Every network call here shows loading and clears it in onComplete or onError. Payment
 * takes two steps: the server first returns payment parameters, then payToWx builds a PayReq for
 * the WeChat API held by App, or payToAli runs the Alipay PayTask on a pool thread. The Alipay
 * outcome is broadcast as a QmsEvent rather than passed to the view.
 */
package com.lanrovo.app.html.ui.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.CancelOrderRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.DelOrderRespBean;
import com.lanrovo.app.html.entity.resp.MyOrderListRespBean;
import com.lanrovo.app.html.entity.resp.PayByAliRespBean;
import com.lanrovo.app.html.entity.resp.PayByWxRespBean;
import com.lanrovo.app.html.entity.resp.PayResult;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMyOrderView;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ThreadManager;

import java.util.Map;

public class MyOrderPresenter extends BasePresenter<IMyOrderView> {

    /**
     * Both modules are built from the same fragment cast to LifecycleProvider, so the fragment
     * must implement that interface.
     */
    private OrderMoudle orderMoudle;
    private UserMoudle userMoudle;

    public MyOrderPresenter(Fragment mFragment, IMyOrderView mView) {
        super(mFragment, mView);
        orderMoudle = new OrderMoudle((LifecycleProvider) mFragment);
        userMoudle = new UserMoudle((LifecycleProvider) mFragment);
    }

    /**
     * productId is sent as is, without the stored user id check that getOrderList makes.
     */
    public void checkActivityHasBshGoods(int productId) {

        onLoading();
        userMoudle.checkActivityHasBshGoods(productId, new BaseNetObserverImp<CheckActivityHasBshGoodsRespBean>() {
            @Override
            public void onNetSuccess(CheckActivityHasBshGoodsRespBean data) {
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


    /**
     * current is the page number and Constants.LIST_OFFSET is sent as the page size. A refresh
     * must pass 1 so that the old rows are replaced.
     */
    public void getOrderList(String status, int current) {
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)) {
            Logger.e("用户登录状态异常");
            return;
        }

        onLoading();
        orderMoudle.getOrderList(wbUserId, status, Constants.LIST_OFFSET, current, new BaseNetObserverImp<MyOrderListRespBean>() {

            @Override
            public void onNetSuccess(MyOrderListRespBean data) {

                // With current 1, flushData replaces the view's list; with current 2 or higher,
                // addData appends that page after the rows already shown.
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

    /**
     * position is handed back unchanged so the view knows which row the result belongs to. The
     * view gets the response both on success and on an unrecognized status code, so delOrderData
     * must check the code itself.
     */
    public void delOrder(String orderId, final int position) {
        onLoading();
        orderMoudle.delOrder(orderId, new BaseNetObserverImp<DelOrderRespBean>() {

            @Override
            public void onNetSuccess(DelOrderRespBean data) {
                mView.delOrderData(data, position);
            }

            @Override
            public void onUnKnowStatusCode(DelOrderRespBean delOrderRespBean) {
                // Forwarding the unrecognized code lets the view report the failure for that same
                // row.
                mView.delOrderData(delOrderRespBean, position);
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

    /**
     * Only onNetSuccess forwards to the view here, so unlike delOrder it does not override the
     * unrecognized status code callback.
     */
    public void cancelOrder(String orderNo, final int position) {
        onLoading();
        orderMoudle.cancelOrder(orderNo, new BaseNetObserverImp<CancelOrderRespBean>() {

            @Override
            public void onNetSuccess(CancelOrderRespBean data) {
                mView.cancelOrderData(data, position);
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


    /**
     * Loading ends when the server request finishes, before any WeChat payment screen returns; the
     * payment result itself does not come back through this method.
     */
    public void payByWx(String orderId) {
        onLoading();
        orderMoudle.payByWx(orderId, new BaseNetObserverImp<PayByWxRespBean>() {

            @Override
            public void onNetSuccess(PayByWxRespBean data) {
                payToWx(data);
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

    public void payByAli(String orderId) {
        onLoading();
        orderMoudle.payByAli(orderId, new BaseNetObserverImp<PayByAliRespBean>() {

            @Override
            public void onNetSuccess(PayByAliRespBean data) {
                payToAli(data);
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

    private void payToWx(PayByWxRespBean data) {

        if (data == null) {
            return;
        }

		if (data.getBody() == null) {
			return;
		}

        // The WeChat API is registered before every payment request; sendReq then passes the
        // PayReq to the WeChat app.
        App.getIwxapi().registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = data.getBody().getAppid();
        request.partnerId = data.getBody().getPartnerid();
        request.prepayId = data.getBody().getPrepayid();
        request.packageValue = data.getBody().getPackageX();
        request.nonceStr = data.getBody().getNoncestr();
        // The timestamp is converted by string concatenation because PayReq.timeStamp is a String
        // field.
        request.timeStamp = "" + data.getBody().getTimestamp();
        request.sign = data.getBody().getSign();

        App.getIwxapi().sendReq(request);
    }

    private void payToAli(PayByAliRespBean data) {

        if (data == null) {
            return;
        }

		if (data.getBody() == null) {
			return;
		}


        // orderInfo is the order string returned by the server, passed unchanged to payV2.
        final String orderInfo = data.getBody().getOrderInfo();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the user leaves the Alipay flow, which is why this
                // runs on a pool thread; the true flag asks the SDK to show its own loading UI.
                PayTask aliPayTask = new PayTask(mContext);
                Map<String, String> payResult = aliPayTask.payV2(orderInfo, true);

                PayResult result = new PayResult(payResult);
                Logger.d("支付宝支付结果：" + result);
                // A result status of "9000" sends the success event and any other status sends the
                // fail event. Both events carry GoodsPayPresenter's simple name, so anything
                // filtering on that name also receives results from this screen.
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent<>(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS, GoodsPayPresenter.class.getSimpleName(), "支付宝支付成功"));
                } else {
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent<>(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL, GoodsPayPresenter.class.getSimpleName(), "支付宝支付失败"));
                }

            }
        };

        // Because run() finishes off the main thread, the result travels on the event bus instead
        // of through mView.
        ThreadManager.getThreadPollProxy().execute(payRunnable);

    }
}
