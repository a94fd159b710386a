/*
 * Drives the membership benefits screen: it loads the benefit list (either by activity id and
 * code, or page by page by area code), checks what kind of goods an activity carries, creates a
 * membership order and then pays for it by WeChat or Alipay. Requests go through UserMoudle or
 * OrderMoudle with a BaseNetObserverImp whose success callback hands the response to the view; the
 * list, check and order calls show the loading indicator first and hide it when the request ends.
 * buyMember keeps the returned order id in a field that payByWx and payByAli read, so an order
 * must have been created successfully before either payment can start. WeChat payment is passed to
 * the WeChat API, while Alipay runs on a pool thread and reports its outcome on QmsBus instead of
 * to the view.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.req.BuyMemberReqBean;
import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBeanV2;
import com.lanrovo.app.html.entity.resp.PayByAliRespBean;
import com.lanrovo.app.html.entity.resp.PayByWxRespBean;
import com.lanrovo.app.html.entity.resp.PayResult;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.moudle.OrderMoudle;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IMemberInterestsView;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ThreadManager;
import com.lanrovo.app.html.util.ToastUtils;

import java.util.Map;

public class MemberInterestsPresenter extends BasePresenter<IMemberInterestsView> {

    UserMoudle userMoudle;
    OrderMoudle orderMoudle;

    /**
     * Both modules are built from the activity cast to LifecycleProvider, so the activity passed
     * in must implement that interface or construction throws ClassCastException.
     */
    public MemberInterestsPresenter(Activity mContext, IMemberInterestsView mView) {
        super(mContext, mView);

        userMoudle = new UserMoudle((LifecycleProvider) mContext);

        orderMoudle = new OrderMoudle((LifecycleProvider) mContext);
    }

    /**
     * 获取会员权益列表
     * @param productId 商品id
     * @param actId 活动id
     * @param activityCode 活动code
     */
    public void getActivityRights(int productId,String actId,String activityCode){
        onLoading();
        userMoudle.getActivityRights(productId,actId,activityCode,new BaseNetObserverImp<GetActivityRightsRespBean>(){
            @Override
            public void onNetSuccess(GetActivityRightsRespBean data) {
                mView.flushData(data);
            }

            // onLoadinged runs from whichever terminal callback arrives, completion or error, so
            // the indicator shown before the request is cleared on both paths.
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
     * 获取会员权益列表v2（分页，每页10条，第1页刷新，其余追加）
     */
    public void getActivityRights(int productId,String areaCode,int current){
        onLoading();
        // Constants.LIST_OFFSET is passed as the page size and current as the page to fetch.
        userMoudle.getActivityRights(productId,areaCode,Constants.LIST_OFFSET,current,new BaseNetObserverImp<GetActivityRightsRespBeanV2>(){
            @Override
            public void onNetSuccess(GetActivityRightsRespBeanV2 data) {
                // Page 1 replaces the list and any later page is appended: calling with current 1
                // and then 2 shows page 1's rows followed by page 2's.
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
     * 判断当前代理带货的商品类型
     */
    public void checkActivityHasBshGoods(int productId){
        onLoading();
        userMoudle.checkActivityHasBshGoods(productId,new BaseNetObserverImp<CheckActivityHasBshGoodsRespBean>(){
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
     * Order id from the last successful buyMember; it stays null until then, each later purchase
     * overwrites it, and both payment methods read it.
     */
    private String orderId;
    /**
     * 购买会员，创建订单并记录订单号
     */
    public void buyMember(BuyMemberReqBean buyMemberReqBean) {

        // The user id saved in shared preferences under "userId" must be present; without it
        // nothing is sent and the loading indicator is never shown.
        String wbUserId = (String) SpUtils.getParam(App.getContext(), "userId", "");
        if (TextUtils.isEmpty(wbUserId)){
            Logger.e("用户信息异常");
            return;
        }
        // The phone falls back to an empty string when none is stored, and both values overwrite
        // whatever the caller put on the request bean.
        String phone = (String) SpUtils.getParam(App.getContext(), "userPhone", "");
        buyMemberReqBean.setPhone(phone);
        buyMemberReqBean.setWbUserId(wbUserId);
        onLoading();

        userMoudle.buyMember(buyMemberReqBean,new BaseNetObserverImp<BuyMemberRespBean>(){
            @Override
            public void onNetSuccess(BuyMemberRespBean data) {
                // The view is told before orderId is captured and also gets a null response, so
                // insertOrderFinish has to cope with null data.
                mView.insertOrderFinish(data);
                // A response without a body leaves any earlier orderId in place, so a later
                // payment would use the previous order.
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
        // Guards against paying before an order exists; the log then shows null or an empty id.
        if (TextUtils.isEmpty(orderId)){
            Logger.e("订单异常："+orderId);
            return;
        }
        // No loading indicator is shown for the payment request itself.
        orderMoudle.payByWx(orderId,new BaseNetObserverImp<PayByWxRespBean>(){
            @Override
            public void onNetSuccess(PayByWxRespBean data) {
                payToWx(data);
            }

            // For a response whose status code the observer does not treat as success, the
            // server's message is shown as a toast after the base handling.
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
        // A missing response or body drops the payment silently, without telling the view.
        if (data==null){
            return;
        }
        if (data.getBody()==null){
            return;
        }
        // The app id is registered with the shared WeChat API on every payment, right before the
        // request is sent.
        App.getIwxapi().registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        // Every PayReq field is copied from the response body; only the numeric timestamp needs
        // turning into a string.
        request.appId = data.getBody().getAppid();
        request.partnerId = data.getBody().getPartnerid();
        request.prepayId= data.getBody().getPrepayid();
        request.packageValue = data.getBody().getPackageX();
        request.nonceStr= data.getBody().getNoncestr();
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
        // orderInfo is held in a final local so the pool thread can read it after this method has
        // returned.
        String orderInfo = data.getBody().getOrderInfo();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow finishes, so it runs on a ThreadManager pool
                // thread rather than the UI thread.
                PayTask aliPayTask = new PayTask(mContext);
                Map<String, String> payResult = aliPayTask.payV2(orderInfo, true);
                PayResult result = new PayResult(payResult);
                Logger.d("支付宝支付结果："+result);
                // Only a result status equal to "9000" is posted as success; every other status is
                // posted as failure, in both cases on QmsBus from the pool thread and never to the
                // view directly.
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
