/*
 * Request body carrying only the number of the order to delete; it stays null until set.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:删除订单请求参数
 */
public class DelOrderReqBean {

    private String orderNo;//订单编号

    public DelOrderReqBean() {
    }

    public DelOrderReqBean(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
