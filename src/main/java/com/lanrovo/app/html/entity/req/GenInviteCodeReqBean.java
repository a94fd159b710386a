/*
 * Wraps a single user id as the invite-code request. The no-argument constructor leaves it null
 * until the setter is used.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:生成邀请码参数
 */
public class GenInviteCodeReqBean {
    private String wbUserId;//用户id

    public GenInviteCodeReqBean() {
    }

    public GenInviteCodeReqBean(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }
}
