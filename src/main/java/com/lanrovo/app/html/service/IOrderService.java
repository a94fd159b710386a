/*
 * Retrofit calls for the order lifecycle: create a pre-order, list and read orders, start a WeChat
 * or Alipay payment, update, cancel, use or delete an order, and read its remaining time. Every
 * read is a GET with query parameters. Every state change is a POST whose request bean is
 * serialized as the body by the configured converter.
 */
package com.lanrovo.app.html.service;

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

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Order ids in the GET calls are plain String query values. Callers of getOrderList must pass
 * offset before current, the reverse of IIndexService.getGoodsList. Under the RxJava call adapter
 * each subscription runs its own HTTP call. Subscribing twice to a payment, cancel, use or delete
 * Observable therefore sends that POST twice.
 */
public interface IOrderService {

    //创建预付订单
    @POST("/wechatbusiness/bp/order/create")
    Observable<CreatePreOrderRespBean> createPreOrder(@Body CreatePreOrderReqBean reqBean);

    //查询订单列表
    @GET("/wechatbusiness/bp/order/list")
    Observable<MyOrderListRespBean> getOrderList(@Query("wbUserId") String wbUserId, @Query("status") String status,
                                                 @Query("offset") int offset, @Query("current") int current);

    //查询订单详情
    @GET("/wechatbusiness/bp/order/detail")
    Observable<MyOrderDetailRespBean> getOrderDetail(@Query("orderId") String orderId);

    //微信支付
    @POST("/wechatbusiness/pay/createAndGetWxAppPaySignData")
    Observable<PayByWxRespBean> payByWx(@Body PayByWxReqBean reqBean);

    //支付宝支付
    @POST("/wechatbusiness/pay/createAndGetAliPayData")
    Observable<PayByAliRespBean> payByAli(@Body PayByAliReqBean reqBean);

    //体验券预定
    @POST("/wechatbusiness/bp/order/updateOrderInfo")
    Observable<UpdateOrderRespBean> updateOrder(@Body UpdateOrderReqBean reqBean);

    //获取订单倒计时
    @GET("/wechatbusiness/bp/order/getSurplusTime2Bp")
    Observable<GetOrderResidueTimeRespBean> getOrderResidueTime(@Query("orderId") String orderId);

    //我的订单-取消订单(体验券过期退款)
    @POST("/wechatbusiness/bp/order/cancel")
    Observable<CancelOrderRespBean> cancelOrder(@Body CancelOrderReqBean reqBean);

    //体验券使用(核销)
    @POST("/wechatbusiness/bp/order/writeOff")
    Observable<UseOrderRespBean> useOrder(@Body UseOrderReqBean reqBean);

    //删除订单
    @POST("/wechatbusiness/bp/order/delete")
    Observable<DelOrderRespBean> delOrder(@Body DelOrderReqBean reqBean);

}
