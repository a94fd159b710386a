/*
 * Holds a response whose body is a bare integer point count, not an object. If the body is absent,
 * Gson leaves it at 0.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:我的积分，body 积分数
 */
public class MyPointCountRespBean extends BaseResponseBean {

    private int body;

    public int getBody() {
        return body;
    }

    public void setBody(int body) {
        this.body = body;
    }
}
