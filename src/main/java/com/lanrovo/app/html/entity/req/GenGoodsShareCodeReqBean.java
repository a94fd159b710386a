/*
 * Request body asking for a share QR code for one goods item, combining the poster link, the goods
 * id and the requesting user's id.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:生成商品分享二维码请求参数
 */
public class GenGoodsShareCodeReqBean {

    private String url;//商品海报链接
    /**
     * An int, defaulting to 0 when the no-arg constructor is used and setGoodsId is skipped.
     */
    private int goodsId;//商品id
    private String wbUserId;//用户id

    public GenGoodsShareCodeReqBean() {
    }

    /**
     * Values are stored as given; url is not checked for format here.
     */
    public GenGoodsShareCodeReqBean(String url, int goodsId, String wbUserId) {
        this.url = url;
        this.goodsId = goodsId;
        this.wbUserId = wbUserId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }
}
