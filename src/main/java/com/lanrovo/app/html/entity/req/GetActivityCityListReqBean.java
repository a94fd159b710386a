/*
 * Request body for the cities a card supports, filtered by product id and area code.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:根据卡查询支持的城市请求参数
 */
public class GetActivityCityListReqBean {

    /**
     * An int that stays 0 unless it is set; areaCode stays null unless it is set.
     */
    private int productId;//产品id
    private String areaCode;//区域编码

    public GetActivityCityListReqBean() {
    }

    /**
     * Stores both values without validation.
     */
    public GetActivityCityListReqBean(int productId, String areaCode) {
        this.productId = productId;
        this.areaCode = areaCode;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
