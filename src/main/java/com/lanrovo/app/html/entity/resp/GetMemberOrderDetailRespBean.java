/*
 * Holds the reply for one member order's detail. The inherited response fields come from
 * BaseResponseBean, and the payload sits in a nested BodyBean with shipping, consignee, product
 * and payment data. Values go in through setters and come out through getters unchanged, with no
 * other logic.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:会员订单详情
 */
public class GetMemberOrderDetailRespBean extends BaseResponseBean {

    /**
     * Null until setBody is called, so a reply without a body makes getBody return null; callers
     * check before reading fields.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it is created without an enclosing instance and has the implicit
     * no-arg constructor.
     */
    public static class BodyBean {

        /**
         * String fields stay null when not set, and nothing links tracking number, carrier code
         * and carrier name to each other.
         */
        private String trackingNo;//物流单号
        private String deliveryCode;//物流公司编码
        private String deliveryCorp;//物流公司
        private String consignee;//收货人
        private String consigneePhone;//收货人手机号
        private String address;//收货地址
        private String picUrl;//图片
        private String productName;//产品名称
        /**
         * A double holds decimals only approximately: 0.1 + 0.2 evaluates to 0.30000000000000004.
         * Unset, it reads 0.0.
         */
        private double price;//价格
        private String orderNo;//订单编号
        /**
         * Kept as text; no date parsing or format check happens here.
         */
        private String payTime;//支付时间

        public String getTrackingNo() {
            return trackingNo;
        }

        public void setTrackingNo(String trackingNo) {
            this.trackingNo = trackingNo;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public void setDeliveryCode(String deliveryCode) {
            this.deliveryCode = deliveryCode;
        }

        public String getDeliveryCorp() {
            return deliveryCorp;
        }

        public void setDeliveryCorp(String deliveryCorp) {
            this.deliveryCorp = deliveryCorp;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
