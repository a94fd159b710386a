/*
 * Holds the reply for one order's detail. The nested BodyBean holds merchant phone, payment and
 * write-off statuses, validity period, and goods name and image. It also holds price, address,
 * order number, contact, pay time and a transaction number. Status and write-off are separate
 * ints, so a paid order may or may not be written off, and values only pass through getters and
 * setters.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:订单详情
 */
public class MyOrderDetailRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String phone;//商家电话
        /**
         * Anything but 1 means not written off, including the unset default 0.
         */
        private int writeOffStatus;//1 已核销
        /**
         * Defaults to 0 when unset, which is the same as the unpaid code, so a missing status
         * reads as unpaid.
         */
        private int status;//0 未付款 1 已付款 2 已取消 3 已退款
        /**
         * A single string; no start or end date is parsed out here.
         */
        private String useTime;//有效期
        private String goodsName;//商品名称
        private String goodsPicUrl;//商品图片
        /**
         * A double, so decimals are approximate; unset, it reads 0.0.
         */
        private double price;//价格
        private String address;//地址
        private String orderNo;//订单编号
        /**
         * Contact name and phone are separate from the merchant phone above.
         */
        private String userName;//联系人
        /**
         * Pay time and transaction number are strings that stay null when not supplied.
         */
        private String payedTime;//支付时间
        private String userTel;//联系电话
        /**
         * Kept apart from orderNo; the two are different identifiers.
         */
        private String wxOrderId;//交易单号

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getWriteOffStatus() {
            return writeOffStatus;
        }

        public void setWriteOffStatus(int writeOffStatus) {
            this.writeOffStatus = writeOffStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPicUrl() {
            return goodsPicUrl;
        }

        public void setGoodsPicUrl(String goodsPicUrl) {
            this.goodsPicUrl = goodsPicUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPayedTime() {
            return payedTime;
        }

        public void setPayedTime(String payedTime) {
            this.payedTime = payedTime;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getWxOrderId() {
            return wxOrderId;
        }

        public void setWxOrderId(String wxOrderId) {
            this.wxOrderId = wxOrderId;
        }
    }
}
