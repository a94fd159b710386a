/*
 * Response for a city's rights list. Body wraps a rows list, and each row is a goods item with an
 * id, an image and an isNeedCheck flag.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:城市权益列表
 */
public class GetActivityRightsRespBeanV2 extends BaseResponseBean {

    /**
     * Read through getBody().getRows(); either call may return null.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One rights item; goodsId is the kind of int that GenGoodsShareCodeReqBean takes.
         */
        public static class RowsBean {

            private int goodsId;//商品id
            /**
             * Per the field comment, 1 means the item leads to the points mall; every other value,
             * including the default 0, falls outside that case.
             */
            private int isNeedCheck;//1 跳转积分商城
            private String picUrl;//图片

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getIsNeedCheck() {
                return isNeedCheck;
            }

            public void setIsNeedCheck(int isNeedCheck) {
                this.isNeedCheck = isNeedCheck;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
