/*
 * Request body for the buy-one-get-one benefit: activity, product, delivery address and recipient,
 * plus the user and referrer ids, all as Strings. A caller either builds it empty and fills it
 * through setters or passes everything to the nine-argument constructor.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:买一送一福利
 */
public class BuyMemberReqBean {
    private String actId;//指定活动    是
    private String address;//地址    是
    private String areaCode;//区/县级别编码 是
    private String areaName;//区/县拼接名称    是
    private String consignee;//收货人  是
    private String consigneePhone;//收货人手机号   是
    private String productId;//抽检产品id    是
    private String wbUserId;//用户Id   是
    private String userPId;//用户推荐人id    是
    /**
     * The only field that neither constructor sets. It stays null until setPhone is called.
     */
    private String phone ;

    /**
     * Leaves every field null, ready to be filled through setters.
     */
    public BuyMemberReqBean() {
    }

    /**
     * Assigns the arguments in field order. All nine share the String type, so swapping two of
     * them, such as consignee and consigneePhone, still compiles and is stored unchanged.
     */
    public BuyMemberReqBean(String actId, String address, String areaCode, String areaName, String consignee, String consigneePhone, String productId, String wbUserId, String userPId) {
        this.actId = actId;
        this.address = address;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.consignee = consignee;
        this.consigneePhone = consigneePhone;
        this.productId = productId;
        this.wbUserId = wbUserId;
        this.userPId = userPId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public String getUserPId() {
        return userPId;
    }

    public void setUserPId(String userPId) {
        this.userPId = userPId;
    }

    /**
     * Returns null unless setPhone was called earlier.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
