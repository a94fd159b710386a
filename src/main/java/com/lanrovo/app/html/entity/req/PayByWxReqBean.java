/*
 * Request body for paying an order through WeChat Pay, carrying only the order number; it stays
 * null until set.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:微信支付请求参数
 */
public class PayByWxReqBean {

    private String orderNo;//订单编号

    public PayByWxReqBean() {
    }

    public PayByWxReqBean(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
