/*
 * Request body that sets the password of the user identified by userId.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:设置密码请求参数
 */
public class SettingPasswordReqBean {

    private String userId;//用户id
    private String password;//密码

    public SettingPasswordReqBean() {
    }

    /**
     * Both arguments are Strings in the order userId, password; swapping them compiles without
     * error.
     */
    public SettingPasswordReqBean(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
