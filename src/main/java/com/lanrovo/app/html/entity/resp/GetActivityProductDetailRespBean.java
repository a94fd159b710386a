/*
 * Response with a membership product's detail: its image address and product name.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:会员产品详情
 */
public class GetActivityProductDetailRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Both fields are Strings that stay null until set; getBody itself may also be null.
     */
    public static class BodyBean {

        private String picUrl;//图片
        private String productName;//产品名称

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
