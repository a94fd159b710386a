/*
 * Pairs a product id with a user id to request one activity product's details.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:活动产品详情
 */
public class GetActivityProductDetailReqBean {
    private String productId ;//产品id
    private String wbUserId;//用户id

    public GetActivityProductDetailReqBean() {
    }

    /**
     * Product id comes first. Both parameters are Strings, so a swapped call still compiles.
     */
    public GetActivityProductDetailReqBean(String productId, String wbUserId) {
        this.productId = productId;
        this.wbUserId = wbUserId;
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
}
