/*
 * Handles payment for the second pay screen: updating the order, fetching the order's remaining
 * time, and paying by WeChat or Alipay through OrderMoudle. updateOrder and getOrderResidueTime
 * answer through the view. payByWx builds a PayReq from the server's signed fields and sends it
 * through the shared IWXAPI, while payByAli runs the blocking Alipay payV2 on a ThreadManager pool
 * thread. The Alipay result is posted on QmsBus rather than to the view, and no loading indicator
 * is shown for any request.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.req.UpdateOrderReqBean;
import com.lanrovo.app.html.entity.resp.GetOrderResidueTimeRespBean;
import com.lanrovo.app.html.entity.resp.PayByAliRespBean;
import com.lanrovo.app.html.entity.resp.PayByWxRespBean;
import com.lanrovo.app.html.entity.resp.PayResult;
import com.lanrovo.app.html.entity.resp.UpdateOrderRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IGoodsPayViewV2;
import com.lanrovo.app.html.util.ThreadManager;

import java.util.Map;

public class GoodsPayPresenterV2 extends BasePresenter<IGoodsPayViewV2> {
    /**
     * Set once in the constructor; the activity must implement LifecycleProvider for the cast to
     * succeed.
     */
    OrderMoudle orderMoudle;

    public GoodsPayPresenterV2(Activity mContext, IGoodsPayViewV2 mView) {
        super(mContext, mView);
        orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
    }

    //更新订单
    public void updateOrder(UpdateOrderReqBean updateOrderReqBean) {

        orderMoudle.updateOrder(updateOrderReqBean, new BaseNetObserverImp<UpdateOrderRespBean>() {
            @Override
            public void onNetSuccess(UpdateOrderRespBean data) {
                mView.updateOrderSuccess();
            }
        });
    }

    //获取剩余时间
    public void getOrderResidueTime(String orderId){
        // The whole response goes to getResidueTimeFinish, and no reading of the time happens
        // here.
        orderMoudle.getOrderResidueTime(orderId, new BaseNetObserverImp<GetOrderResidueTimeRespBean>() {
            @Override
            public void onNetSuccess(GetOrderResidueTimeRespBean data) {
                mView.getResidueTimeFinish(data);
            }
        });
    }

    //微信支付
    public void payByWx(String orderId) {
        orderMoudle.payByWx(orderId, new BaseNetObserverImp<PayByWxRespBean>() {
            @Override
            public void onNetSuccess(PayByWxRespBean data) {
                payToWx(data);
            }
        });
    }

    //支付宝支付预下单
    public void payByAli(String orderId) {
        orderMoudle.payByAli(orderId, new BaseNetObserverImp<PayByAliRespBean>() {
            @Override
            public void onNetSuccess(PayByAliRespBean data) {
                payToAli(data);
            }
        });
    }


    private void payToWx(PayByWxRespBean data) {
        // Either null check ends the flow without calling the SDK or the view.
        if (data == null) {
            return;
        }
        if (data.getBody() == null) {
            return;
        }
        // Registers with the shared IWXAPI on every call, before the request is built.
        App.getIwxapi().registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = data.getBody().getAppid();
        request.partnerId = data.getBody().getPartnerid();
        request.prepayId = data.getBody().getPrepayid();
        request.packageValue = data.getBody().getPackageX();
        request.nonceStr = data.getBody().getNoncestr();
        // Concatenating with an empty string turns the timestamp into the String that PayReq
        // expects.
        request.timeStamp = data.getBody().getTimestamp() + "";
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
        final String orderInfo = data.getBody().getOrderInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // mContext is the activity passed to the constructor; payV2 blocks until the user
                // finishes in Alipay, so it runs here on a pool thread.
                PayTask aliPayTask = new PayTask(mContext);
                Map<String, String> payResult = aliPayTask.payV2(orderInfo, true);
                PayResult result = new PayResult(payResult);
                Logger.d("支付宝支付结果：" + result);
                // TextUtils.equals is null-safe, so a missing status takes the fail branch, and
                // only "9000" posts success.
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    //支付成功
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS, GoodsPayPresenter.class.getSimpleName(),
                            "支付宝支付成功"));
                } else {
                    // Both events name GoodsPayPresenter as their source, so listeners see the
                    // same source tag from either presenter.
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL, GoodsPayPresenter.class.getSimpleName(),
                            "支付宝支付失败"));
                }
            }
        };
        // payToAli returns once the task is queued, and callers learn the outcome only from the
        // QmsBus event.
        ThreadManager.getThreadPollProxy().execute(payRunnable);
    }
}
