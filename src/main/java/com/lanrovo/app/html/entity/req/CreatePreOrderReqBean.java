/*
 * Request body for creating a prepaid order for one product, carrying the sharer's id and the
 * buyer's user id.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:创建预付订单请求参数
 */
public class CreatePreOrderReqBean {

    /**
     * An int, so an instance built with the no-arg constructor sends 0 until setProductId is
     * called.
     */
    private int productId;//商品id
    private String rid;//分享者id
    private String wcGuid;//用户id

    public CreatePreOrderReqBean() {
    }

    /**
     * Argument order is productId, rid, wcGuid; the two String arguments can be swapped without a
     * compile error.
     */
    public CreatePreOrderReqBean(int productId, String rid, String wcGuid) {
        this.productId = productId;
        this.rid = rid;
        this.wcGuid = wcGuid;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getWcGuid() {
        return wcGuid;
    }

    public void setWcGuid(String wcGuid) {
        this.wcGuid = wcGuid;
    }
}
