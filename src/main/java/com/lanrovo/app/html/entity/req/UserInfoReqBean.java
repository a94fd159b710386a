/*
 * Wraps one user id for the user-info request. It implements Serializable, so it can be passed
 * wherever a serializable object is required.
 */
package com.lanrovo.app.html.entity.req;

import java.io.Serializable;

/**
 * description:用户信息
 */
public class UserInfoReqBean implements Serializable {
    private String wbUserId;//用户id

    public UserInfoReqBean() {
    }

    public UserInfoReqBean(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }
}
