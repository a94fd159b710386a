/*
 * Response whose int body flags whether such goods exist; per the class comment, 1 means they do.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:校验商品是否存在报社好商品，body 1 存在
 */
public class CheckActivityHasBshGoodsRespBean extends BaseResponseBean {

    /**
     * Stays 0 unless set, so a missing value reads the same as "not present".
     */
    private int body;

    public int getBody() {
        return body;
    }

    public void setBody(int body) {
        this.body = body;
    }
}
