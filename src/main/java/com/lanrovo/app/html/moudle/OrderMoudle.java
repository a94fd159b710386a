/*
 * Starts order requests for one screen: creating, updating, paying, listing, viewing, deleting,
 * cancelling, using orders and reading their remaining pay time. Each public method either wraps
 * its arguments in a request bean or passes them directly to the shared IOrderService. It then
 * hands the resulting Observable, with the caller's Observer, to rx. rx schedules the work on IO
 * threads, delivers on the main thread, adds retries through RetryFunction and binds to the
 * destroy event of the lifecycle provider given at construction. The methods return nothing, and
 * results arrive only through the Observer.
 */
package com.lanrovo.app.html.moudle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.lanrovo.app.html.entity.req.CancelOrderReqBean;
import com.lanrovo.app.html.entity.req.CreatePreOrderReqBean;
import com.lanrovo.app.html.entity.req.DelOrderReqBean;
import com.lanrovo.app.html.entity.req.PayByAliReqBean;
import com.lanrovo.app.html.entity.req.PayByWxReqBean;
import com.lanrovo.app.html.entity.req.UpdateOrderReqBean;
import com.lanrovo.app.html.entity.req.UseOrderReqBean;
import com.lanrovo.app.html.entity.resp.CancelOrderRespBean;
import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.DelOrderRespBean;
import com.lanrovo.app.html.entity.resp.GetOrderResidueTimeRespBean;
import com.lanrovo.app.html.entity.resp.MyOrderDetailRespBean;
import com.lanrovo.app.html.entity.resp.MyOrderListRespBean;
import com.lanrovo.app.html.entity.resp.PayByAliRespBean;
import com.lanrovo.app.html.entity.resp.PayByWxRespBean;
import com.lanrovo.app.html.entity.resp.UpdateOrderRespBean;
import com.lanrovo.app.html.entity.resp.UseOrderRespBean;
import com.lanrovo.app.html.net.ServiceFactory;
import com.lanrovo.app.html.net.function.RetryFunction;
import com.lanrovo.app.html.service.IOrderService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderMoudle {
    /**
     * Checked in rx to pick the destroy event. Requests are subscribed only when this is an
     * RxAppCompatActivity or RxFragment.
     */
    private LifecycleProvider lifecycleProvider;

    public OrderMoudle(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Static, so all OrderMoudle instances share one service, built when the class is first used.
     */
    private static final IOrderService orderService = ServiceFactory.genOrderService();

    /**
     *
     * @param productId
     * @param rid  分享者id
     * @param wcGuid
     * @param observer
     */
    public void createPreOrder(int productId, String rid,String wcGuid, Observer observer){
        // Arguments go into CreatePreOrderReqBean in the order productId, rid, wcGuid, matching
        // the constructor's parameter order.
        Observable<CreatePreOrderRespBean> observable =
                orderService.createPreOrder(new CreatePreOrderReqBean(productId,rid,wcGuid));
        rx(observable, observer);
    }

    /**
     * 更新订单
     * @param updateOrderReqBean
     * @param observer
     */
    public void updateOrder(UpdateOrderReqBean updateOrderReqBean, Observer observer){
        // The caller builds the whole update bean, and it is sent as given with no checks here.
        Observable<UpdateOrderRespBean> observable =
                orderService.updateOrder(updateOrderReqBean);
        rx(observable, observer);
    }

    /**
     * 微信支付
     * @param orderNo
     * @param observer
     */
    public void payByWx(String orderNo,Observer observer){

        // Only the order number is sent, wrapped in a request bean. payByAli below differs only in
        // service method, request bean and response type.
        Observable<PayByWxRespBean> observable =
                orderService.payByWx(new PayByWxReqBean(orderNo));
        rx(observable, observer);
    }

    /**
     * 支付宝支付
     * @param orderNo
     * @param observer
     */
    public void payByAli(String orderNo,Observer observer){

        // Same flow as payByWx, with the Ali request and response beans.
        Observable<PayByAliRespBean> observable =
                orderService.payByAli(new PayByAliReqBean(orderNo));
        rx(observable, observer);
    }

    /**
     * 获取 我的 订单 列表
     * @param wcGuid
     * @param orderStatus
     * @param offset
     * @param current
     * @param observer
     */
    public void getOrderList(String wcGuid,String orderStatus,  int offset,int current,Observer observer){

        // Argument order is wcGuid, orderStatus, offset, current, and must stay in step with
        // IOrderService.getOrderList.
        Observable<MyOrderListRespBean> observable =
                orderService.getOrderList(wcGuid,orderStatus,offset,current);
        rx(observable, observer);
    }

    /**
     * 获取 订单 详情
     * @param orderNo
     * @param observer
     */
    public void getOrderDetail( String orderNo ,Observer observer){

        // Read requests such as this one and getOrderResidueTime pass the order number directly,
        // whereas delete, cancel and use wrap it in a request bean.
        Observable<MyOrderDetailRespBean> observable =
                orderService.getOrderDetail(orderNo);
        rx(observable, observer);
    }

    /**
     * 删除订单
     * @param orderNo
     * @param observer
     */
    public void delOrder( String orderNo ,Observer observer){

        // The order number is wrapped in DelOrderReqBean and sent as the request body bean.
        Observable<DelOrderRespBean> observable =
                orderService.delOrder( new DelOrderReqBean(orderNo));
        rx(observable, observer);
    }

    /**
     * 取消订单
     * @param orderNo
     * @param observer
     */
    public void cancelOrder( String orderNo ,Observer observer){

        // The order number is wrapped in CancelOrderReqBean before sending.
        Observable<CancelOrderRespBean> observable =
                orderService.cancelOrder( new CancelOrderReqBean(orderNo));
        rx(observable, observer);
    }

    /**
     * 确认  消费
     * @param orderNo
     * @param observer
     */
    public void useOrder(String orderNo, Observer observer){
        // The order number is wrapped in UseOrderReqBean before sending.
        Observable<UseOrderRespBean> observable =
                orderService.useOrder( new UseOrderReqBean(orderNo));
        rx(observable, observer);
    }

    /**
     * 获取订单 剩余支付 时间
     * @param orderNo
     * @param observer
     */
    public void getOrderResidueTime( String orderNo ,Observer observer){

        // Each call asks the service again; no caching is applied in this class, unlike
        // IndexMoudle.getCityList.
        Observable<GetOrderResidueTimeRespBean> observable =
                orderService.getOrderResidueTime(orderNo);
        rx(observable, observer);
    }

    /**
     * Same pipeline as IndexMoudle.rx. Because retryWhen resubscribes upstream, a retry sends the
     * same request again, whichever order call built it.
     */
    private void rx(Observable observable, Observer observer) {
        observable = observable.subscribeOn(Schedulers.io())  // 被观察者 事件产生线程
                .unsubscribeOn(Schedulers.io())  // 被观察者 事件取消线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者 事件消耗线程
                .retryWhen(new RetryFunction()) // 被观察者， 是否重新连接
        ;

        // 绑定生命周期，销毁时取消订阅
        if (lifecycleProvider instanceof RxAppCompatActivity) {
            // The stream ends when the activity emits DESTROY, so results arriving later are not
            // delivered.
            observable.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(observer);
        } else if (lifecycleProvider instanceof RxFragment) {
            // Any other provider type falls through both branches, so no subscription happens and
            // the request is never sent.
            observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(observer);
        }
    }

}
