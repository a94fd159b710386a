package com.lanrovo.app.html.net;

/**
 * description:接口返回的公共部分
 * Every response carries code (200 = success) and msg. Response beans extend this class raw and
 * declare their own body field, so the payload that getT() returns is kept in a field named t,
 * which no response carries: it stays null.
 */
public class BaseResponseBean<T> {

    private int code;//状态码，200 成功
    private String msg;//提示信息
    private T t;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getT() {
        return t;
    }
}
