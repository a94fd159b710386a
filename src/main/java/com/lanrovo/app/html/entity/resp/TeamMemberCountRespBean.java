/*
 * Holds a response whose body object has one field, totalCount. If the body is missing, getBody()
 * is null and getBody().getTotalCount() throws.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:团队成员数量
 */
public class TeamMemberCountRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * An int that defaults to 0 when the key is absent.
         */
        private int totalCount;//总人数

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
