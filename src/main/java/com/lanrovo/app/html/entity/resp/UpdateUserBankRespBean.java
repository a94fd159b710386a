/*
 * Holds a response whose body is a plain string message, not an object, so the text can be shown
 * directly. It is null when absent.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:修改银行卡，body 提示信息
 */
public class UpdateUserBankRespBean extends BaseResponseBean {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
