/*
 * Holds a payment response whose body wraps a single string, the order info the client passes on
 * to its payment call. getBody() returns null when the response has no body.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:支付宝支付数据
 */
public class PayByAliRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * orderInfo is an opaque string. Pass it on unchanged, because any edit would break whatever
     * signature it carries.
     */
    public static class BodyBean {

        private String orderInfo;//支付宝订单信息

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
