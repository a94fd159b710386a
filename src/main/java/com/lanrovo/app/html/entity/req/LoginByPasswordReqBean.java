/*
 * Request body for password login, pairing a phone number with a password.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:密码登录请求参数
 */
public class LoginByPasswordReqBean {

    private String phone;//手机号
    private String password;//密码

    public LoginByPasswordReqBean() {
    }

    /**
     * Both values are stored exactly as given, with no trimming or validation.
     */
    public LoginByPasswordReqBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
