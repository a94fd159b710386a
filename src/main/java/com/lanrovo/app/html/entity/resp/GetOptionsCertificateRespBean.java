/*
 * Reply whose body is a single string, the certificate image address, rather than a nested object;
 * it stays null until set.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:期权证书，body 图片地址
 */
public class GetOptionsCertificateRespBean extends BaseResponseBean {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
