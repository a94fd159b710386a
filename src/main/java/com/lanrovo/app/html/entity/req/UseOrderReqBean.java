/*
 * Request body for redeeming an experience voucher, carrying only the order number; it stays null
 * until set.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:体验券使用(核销)请求参数
 */
public class UseOrderReqBean {

    private String orderNo;//订单编号

    public UseOrderReqBean() {
    }

    public UseOrderReqBean(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
