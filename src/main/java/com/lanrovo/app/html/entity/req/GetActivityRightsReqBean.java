/*
 * Names a product and an activity, with an optional activity code, to request rights coupon
 * information.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:权益券信息
 */
public class GetActivityRightsReqBean {
    /**
     * Held as an int, unlike the String productId in some sibling beans. An unset value is 0.
     */
    private int  productId;//指定产品id    是
    private String actId; //指定活动   是
    /**
     * Optional, so it may stay null, for example when built with the empty constructor.
     */
    private String activityCode;//活动code    否

    public GetActivityRightsReqBean() {
    }

    public GetActivityRightsReqBean(int productId, String actId, String activityCode) {
        this.productId = productId;
        this.actId = actId;
        this.activityCode = activityCode;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
