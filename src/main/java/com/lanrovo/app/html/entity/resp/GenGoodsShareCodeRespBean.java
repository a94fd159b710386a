/*
 * Response to the goods share code request; per the class comment, body is the image address as a
 * String.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:生成商品分享二维码，body 图片地址
 */
public class GenGoodsShareCodeRespBean extends BaseResponseBean {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
