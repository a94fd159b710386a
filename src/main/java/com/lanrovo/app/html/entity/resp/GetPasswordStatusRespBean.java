/*
 * Reply saying whether a password has been set, as one int inside a nested body.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:是否设置密码
 */
public class GetPasswordStatusRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Unset, it defaults to 0, which reads the same as not set.
         */
        private int setStatus;//0 未设置 1 已设置

        public int getSetStatus() {
            return setStatus;
        }

        public void setSetStatus(int setStatus) {
            this.setStatus = setStatus;
        }
    }
}
