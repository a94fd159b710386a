/*
 * Request parameters for a paged list of rights coupons, optionally filtered by user, rights id
 * and product. The five-argument constructor sets every field, including current, which is
 * declared below it.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:获取权益券分页
 */
public class GetActivityCardListReqBean {
    private String  wbUserId;//用户购买活动的userId    否
    private String rightsId;//权益id    否
    /**
     * Primitive int, so an unset productId is 0 and not null.
     */
    private int productId;//产品id    否
    private int offset;//页码参数，传算出来的数值 是

    public GetActivityCardListReqBean() {
    }

    /**
     * offset and current are stored as passed; this bean does no paging arithmetic.
     */
    public GetActivityCardListReqBean(String wbUserId, String rightsId, int productId, int offset, int current) {
        this.wbUserId = wbUserId;
        this.rightsId = rightsId;
        this.productId = productId;
        this.offset = offset;
        this.current = current;
    }
    /**
     * Declared after the constructor but still assigned by it. Without a constructor value it
     * defaults to 0.
     */
    private int current;

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public String getRightsId() {
        return rightsId;
    }

    public void setRightsId(String rightsId) {
        this.rightsId = rightsId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

}
