/*
 * Reply carrying one value, the seconds left to pay for an order, inside a nested body.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:订单剩余支付时间
 */
public class GetOrderResidueTimeRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * For example, 125 splits into 125 / 60 = 2 minutes and 125 % 60 = 5 seconds. Unset, it
         * reads 0.
         */
        private long surplusTime;//剩余秒数

        public long getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(long surplusTime) {
            this.surplusTime = surplusTime;
        }
    }
}
