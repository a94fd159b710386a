/*
 * Response to creating a membership order; its body carries only the new order id.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:创建会员订单
 */
public class BuyMemberRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Stored as a String here, while CreatePreOrderRespBean keeps its order id as an int.
         */
        private String orderId;//订单id

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
