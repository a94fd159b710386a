/*
 * Request body for SMS-code login: phone, the code received, and a type naming what the code was
 * issued for.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:验证码登录请求参数
 */
public class LoginReqBean {

    private String phone;//手机号
    private String code;//验证码
    /**
     * The field comment names register as a value; the class itself accepts any string, including
     * null.
     */
    private String type;//验证码类型 register

    public LoginReqBean() {
    }

    /**
     * Argument order is phone, code, type, all Strings, so a swap is not caught at compile time.
     */
    public LoginReqBean(String phone, String code, String type) {
        this.phone = phone;
        this.code = code;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
