/*
 * Response for a rights goods item's detail; its body holds only an HTML description.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:权益商品详情
 */
public class GetActivityCardDetailRespBeanV2 extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * HTML markup kept as a raw string, like infoDesc in the card detail response.
         */
        private String goodsDesc;//详情(html)

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }
    }
}
