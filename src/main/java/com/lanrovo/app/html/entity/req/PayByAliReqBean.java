/*
 * Request body for paying an order through Alipay, carrying only the order number; it stays null
 * until set.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:支付宝支付请求参数
 */
public class PayByAliReqBean {

    private String orderNo;//订单编号

    public PayByAliReqBean() {
    }

    public PayByAliReqBean(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
