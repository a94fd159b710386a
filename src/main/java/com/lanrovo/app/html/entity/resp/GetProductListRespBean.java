/*
 * Reply for the member product list. The payload is a BodyBean whose rows list holds one RowsBean
 * per product, with id, name, description, image and price. Both classes only store values through
 * getters and setters.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:会员产品列表
 */
public class GetProductListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Null until setRows runs, so readers check it before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * An int, so ids above 2147483647 don't fit; unset, it reads 0.
             */
            private int productId;//产品id
            private String productName;//产品名称
            private String productDesc;//产品描述
            private String picUrl;//图片
            /**
             * A double stores decimals approximately, so 19.9 is held as the nearest binary value.
             * Unset, it reads 0.0.
             */
            private double price;//价格

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public void setProductDesc(String productDesc) {
                this.productDesc = productDesc;
            }

            public String getPicUrl() {
                return picUrl;
            }

            /**
             * Image address kept as a plain string; nothing here loads or checks it.
             */
            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
