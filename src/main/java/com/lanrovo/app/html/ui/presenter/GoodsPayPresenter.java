/*
 * Drives order payment for the pay screen: updateOrder saves order changes, while payByWx and
 * payByAli ask the server, through OrderMoudle, for payment parameters and hand them to the WeChat
 * or Alipay SDK. The WeChat fields are copied into a PayReq and sent through the app-wide IWXAPI,
 * and the Alipay order string is paid on a pool thread. Only updateOrder answers through the view;
 * Alipay outcomes go out as QmsBus events, and nothing here reports a WeChat outcome.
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
import com.lanrovo.app.html.entity.resp.PayByAliRespBean;
import com.lanrovo.app.html.entity.resp.PayByWxRespBean;
import com.lanrovo.app.html.entity.resp.PayResult;
import com.lanrovo.app.html.entity.resp.UpdateOrderRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IGoodPayView;
import com.lanrovo.app.html.util.ThreadManager;

import java.util.Map;

public class GoodsPayPresenter extends BasePresenter<IGoodPayView> {
    private OrderMoudle orderMoudle;

    public GoodsPayPresenter(Activity mContext, IGoodPayView mView) {
        super(mContext, mView);
        orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
    }

    public void updateOrder(UpdateOrderReqBean updateOrderReqBean) {
        // The view gets updateOrderSuccess without the response body; failures are left to
        // BaseNetObserverImp.
        orderMoudle.updateOrder(updateOrderReqBean, new BaseNetObserverImp<UpdateOrderRespBean>() {
            @Override
            public void onNetSuccess(UpdateOrderRespBean data) {
                mView.updateOrderSuccess();
            }
        });
    }


    public void payByWx(String orderId) {
        orderMoudle.payByWx(orderId, new BaseNetObserverImp<PayByWxRespBean>() {
            @Override
            public void onNetSuccess(PayByWxRespBean data) {
                payToWx(data);
            }
        });
    }

    public void payByAli(String orderId) {
        orderMoudle.payByAli(orderId, new BaseNetObserverImp<PayByAliRespBean>() {
            @Override
            public void onNetSuccess(PayByAliRespBean data) {
                payToAli(data);
            }
        });
    }

    private void payToWx(PayByWxRespBean data) {
        // A null response or body ends the flow silently, with no SDK call and no view callback.
        if (data == null) {
            return;
        }
        if (data.getBody() == null) {
            return;
        }
        // The app id is registered with the shared IWXAPI before each request.
        App.getIwxapi().registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = data.getBody().getAppid();
        request.partnerId = data.getBody().getPartnerid();
        request.prepayId = data.getBody().getPrepayid();
        request.packageValue = data.getBody().getPackageX();
        request.nonceStr = data.getBody().getNoncestr();
        // PayReq takes the timestamp as a String, so the number is turned into text by
        // concatenation.
        request.timeStamp = data.getBody().getTimestamp() + "";
        request.sign = data.getBody().getSign();
        // The boolean returned by sendReq is not checked.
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
                // payV2 blocks until the Alipay flow ends, which is why this runs on a
                // ThreadManager pool thread.
                PayTask aliPayTask = new PayTask(mContext);
                Map<String, String> payResult = aliPayTask.payV2(orderInfo, true);
                PayResult result = new PayResult(payResult);
                Logger.d("支付宝支付结果：" + result);
                // Only resultStatus "9000" posts the success event; TextUtils.equals is null-safe,
                // so any other value, null included, posts the fail event.
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    //支付成功
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS, GoodsPayPresenter.class.getSimpleName(),
                            "支付宝支付成功"));
                } else {
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL, GoodsPayPresenter.class.getSimpleName(),
                            "支付宝支付失败"));
                }
            }
        };
        // execute returns at once, so payToAli ends before the payment does, and the result
        // arrives only as an event.
        ThreadManager.getThreadPollProxy().execute(payRunnable);


    }

}
