/*
 * Response whose int body flags whether the user has become a member; per the class comment, 1
 * means yes.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:校验用户是否已成为会员，body 1 是
 */
public class CheckUserTypeIsChangeRespBean extends BaseResponseBean {

    /**
     * Stays 0 unless set, so a missing value reads the same as "not yet a member".
     */
    private int body;

    public int getBody() {
        return body;
    }

    public void setBody(int body) {
        this.body = body;
    }
}
