/*
 * Request body carrying only the number of the order to cancel; the no-arg constructor leaves it
 * null until setOrderNo runs.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:取消订单请求参数
 */
public class CancelOrderReqBean {

    private String orderNo;//订单编号

    public CancelOrderReqBean() {
    }

    public CancelOrderReqBean(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
