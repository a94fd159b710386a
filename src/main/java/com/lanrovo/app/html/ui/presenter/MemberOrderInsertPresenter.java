/*
 * Backs the membership order creation screen: it loads an activity product's detail for the
 * current user, creates the membership order and pays for it by WeChat or Alipay. Requests go
 * through UserMoudle and OrderMoudle, and results reach the view through flushData and
 * insertOrderFinish while the loading indicator wraps the detail and order calls. buyMember keeps
 * the new order id in a field that payByWx and payByAli require, so they only do anything after an
 * order call succeeded. Alipay results are broadcast on QmsBus from a background thread rather
 * than returned to the view.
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
import com.lanrovo.app.html.entity.req.BuyMemberReqBean;
import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityProductDetailRespBean;
import com.lanrovo.app.html.entity.resp.PayByAliRespBean;
import com.lanrovo.app.html.entity.resp.PayByWxRespBean;
import com.lanrovo.app.html.entity.resp.PayResult;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMemberOrderInsertView;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ThreadManager;
import com.lanrovo.app.html.util.ToastUtils;

import java.util.Map;

public class MemberOrderInsertPresenter extends BasePresenter<IMemberOrderInsertView> {

    UserMoudle userMoudle;
    OrderMoudle orderMoudle;

    /**
     * Both modules are built from the activity cast to LifecycleProvider, so the activity must
     * implement that interface.
     */
    public MemberOrderInsertPresenter(Activity mContext, IMemberOrderInsertView mView) {
        super(mContext, mView);

        userMoudle = new UserMoudle((LifecycleProvider) mContext);

        orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
    }

    public void getActivityProductDetail(String productId){
        // The detail is requested for the stored user id; with none saved the method only logs and
        // returns, before the loading indicator is shown.
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            Logger.e("用户信息异常");
            return;
        }
        onLoading();
        userMoudle.getActivityProductDetail(productId,wbUserId,new BaseNetObserverImp<GetActivityProductDetailRespBean>(){
            @Override
            public void onNetSuccess(GetActivityProductDetailRespBean data) {
                mView.flushData(data);
            }

            // The indicator is hidden from either terminal callback, so it clears whether the
            // request completes or fails.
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
     * Set only by a successful buyMember with a body; null before that, replaced by each later
     * order, and read by both payment methods.
     */
    private String orderId;
    /**
     * 购买会员，创建订单并记录订单号
     */
    public void buyMember(BuyMemberReqBean buyMemberReqBean) {

        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            Logger.e("用户信息异常");
            return;
        }
        // An absent phone is sent as an empty string; the stored phone and user id replace any
        // values the caller set on the bean.
        String phone = (String) SpUtils.getParam(App.getContext(), "userPhone", "");
        buyMemberReqBean.setPhone(phone);
        buyMemberReqBean.setWbUserId(wbUserId);
        onLoading();

        userMoudle.buyMember(buyMemberReqBean,new BaseNetObserverImp<BuyMemberRespBean>(){
            @Override
            public void onNetSuccess(BuyMemberRespBean data) {
                // The view hears about the response, even a null one, before orderId is updated.
                mView.insertOrderFinish(data);
                if (data!=null&&data.getBody()!=null){
                    orderId = data.getBody().getOrderId();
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
     * 微信支付
     */
    public void payByWx(){
        // Without a created order the payment is refused and only logged, showing null or an empty
        // id.
        if (TextUtils.isEmpty(orderId)){
            Logger.e("订单异常："+orderId);
            return;
        }
        orderMoudle.payByWx(orderId,new BaseNetObserverImp<PayByWxRespBean>(){
            @Override
            public void onNetSuccess(PayByWxRespBean data) {
                payToWx(data);
            }

            // When the observer does not accept the response's status code, its message is toasted
            // after the base handling; no loading indicator is involved.
            @Override
            public void onUnKnowStatusCode(PayByWxRespBean payByWxRespBean) {
                super.onUnKnowStatusCode(payByWxRespBean);
                ToastUtils.showToast(payByWxRespBean.getMsg());
            }
        });
    }

    /**
     * 支付宝支付
     */
    public void payByAli(){
        if (TextUtils.isEmpty(orderId)){
            Logger.e("订单异常："+orderId);
            return;
        }
        orderMoudle.payByAli(orderId,new BaseNetObserverImp<PayByAliRespBean>(){
            @Override
            public void onNetSuccess(PayByAliRespBean data) {
                payToAli(data);
            }

            @Override
            public void onUnKnowStatusCode(PayByAliRespBean payByAliRespBean) {
                super.onUnKnowStatusCode(payByAliRespBean);
                ToastUtils.showToast(payByAliRespBean.getMsg());
            }
        });
    }

    /**
     * 发起微信支付
     */
    private void payToWx(PayByWxRespBean data) {
        // A null response or body ends the payment quietly, and the view is not told.
        if (data==null){
            return;
        }
        if (data.getBody()==null){
            return;
        }
        // Registration with the shared WeChat API repeats on every payment, just before sendReq.
        App.getIwxapi().registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = data.getBody().getAppid();
        request.partnerId = data.getBody().getPartnerid();
        request.prepayId= data.getBody().getPrepayid();
        request.packageValue = data.getBody().getPackageX();
        request.nonceStr= data.getBody().getNoncestr();
        // The request fields come straight from the response body; the timestamp is the only one
        // converted, from a number to a string.
        request.timeStamp= data.getBody().getTimestamp()+"";
        request.sign= data.getBody().getSign();
        App.getIwxapi().sendReq(request);
    }

    private void payToAli(PayByAliRespBean data) {
        if (data==null){
            return;
        }
        if (data.getBody()==null){
            return;
        }
        // Captured as a final local so the Runnable can read it on the pool thread after this
        // method returns.
        String orderInfo = data.getBody().getOrderInfo();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPayTask = new PayTask(mContext);
                // payV2 blocks until the Alipay flow ends, which is why the whole call runs on a
                // ThreadManager pool thread and not on the UI thread.
                Map<String, String> payResult = aliPayTask.payV2(orderInfo, true);
                PayResult result = new PayResult(payResult);
                Logger.d("支付宝支付结果："+result);
                // A result status of exactly "9000" is posted as success and anything else as
                // failure, both on QmsBus under the same event type.
                if ("9000".equals(result.getResultStatus())){
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent<>(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS, GoodsPayPresenter.class.getSimpleName(), "支付宝支付成功"));
                } else {
                    QmsBus.getDefault().sendDefaultEventBack(new QmsEvent<>(EventType.TYPE_ALI_PAY_RESULT, EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL, GoodsPayPresenter.class.getSimpleName(), "支付宝支付失败"));
                }
            }
        };
        ThreadManager.getThreadPollProxy().execute(payRunnable);
    }

}
