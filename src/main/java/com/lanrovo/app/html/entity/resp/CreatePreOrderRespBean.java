/*
 * Response to creating a prepaid order. Both the outer bean and BodyBean implement Serializable,
 * so a filled response can go through Java serialization.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

/**
 * description:创建预付订单
 */
public class CreatePreOrderRespBean extends BaseResponseBean implements Serializable {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Must stay Serializable; otherwise serializing a response with a non-null body throws
     * NotSerializableException.
     */
    public static class BodyBean implements Serializable {

        /**
         * The numeric id sits beside the string orderNo; the cancel, delete, pay, update and use
         * request beans take the string orderNo.
         */
        private int orderId;//订单id
        private String orderNo;//订单编号

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
