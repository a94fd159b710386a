/*
 * Reply giving a member order's payment status as one int in a nested body.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:会员订单支付状态
 */
public class GetVipOrderStatusRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Any value other than 1 is not the paid case, including the default 0 when unset.
         */
        private int status;//1 已支付

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
