/*
 * Carries the product and user ids for generating a QR code. Three constructors give an empty
 * bean, a user-only bean or one with both ids.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:生成二维码参数
 */
public class GenCodeReqBean {
    private String productId  ;//产品id
    private String wbUserId;//用户id

    public GenCodeReqBean() {
    }

    /**
     * Sets only the user; productId is left null.
     */
    public GenCodeReqBean(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    /**
     * Product id comes first; a swap with the user id would still compile.
     */
    public GenCodeReqBean(String productId, String wbUserId) {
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
