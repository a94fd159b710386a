/*
 * Holds the user's order list in a shape made for a multi-type list adapter. BodyBean holds rows,
 * and each RowsBean implements MultiItemEntity from the com.chad.library adapter package, so the
 * adapter can ask each row for its item type. Rows carry ids, product, statuses, a member flag,
 * goods data, price, quantity and a logistics number. itemType decides the layout, and the other
 * fields are plain data read through getters.
 */
package com.lanrovo.app.html.entity.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:我的订单列表
 */
public class MyOrderListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Null until setRows, so readers check for null before use.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * MultiItemEntity requires getItemType, and the adapter maps each returned value to the
         * layout registered for that type.
         */
        public static class RowsBean implements MultiItemEntity {

            private String orderId;//订单id
            private String orderNo;//订单编号
            private int productId;//产品id
            /**
             * Defaults to 0 when unset, the same as the unpaid code.
             */
            private int status;//0 未付款 1 已付款 2 已取消 3 已退款
            private int writeOffStatus;//1 已核销
            /**
             * isXH and itemType both describe member orders but are separate fields. Nothing here
             * derives one from the other, so each has to be set on its own.
             */
            private int isXH;//1 会员订单
            private String goodsName;//商品名称
            private String picUrl;//图片
            /**
             * No total is computed here; multiplying price by buyNum, for example 9.9 × 3, gives
             * 29.700000000000003 in double arithmetic.
             */
            private double price;//价格
            private int buyNum;//数量
            private String transactionId;//物流单号
            /**
             * Unset, it is 0, the normal-order type.
             */
            private int itemType;//0 普通 1 会员

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getWriteOffStatus() {
                return writeOffStatus;
            }

            public void setWriteOffStatus(int writeOffStatus) {
                this.writeOffStatus = writeOffStatus;
            }

            public int getIsXH() {
                return isXH;
            }

            public void setIsXH(int isXH) {
                this.isXH = isXH;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getTransactionId() {
                return transactionId;
            }

            public void setTransactionId(String transactionId) {
                this.transactionId = transactionId;
            }

            /**
             * Implements MultiItemEntity.getItemType by returning the stored field directly.
             * setItemType must run before a member row reaches the adapter, or the row reports
             * type 0.
             */
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
