/*
 * Holds the reply for one goods item's detail. The nested BodyBean carries image, title, merchant
 * phone, price, sold and stock counts, and a limited-time purchase window with its flag. It also
 * carries HTML detail and instructions, a poster and usage rules. The outer class and the body
 * both implement Serializable, so the reply can go through Java serialization as a whole, and
 * there is no behaviour beyond getters and setters.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

/**
 * description:商品详情
 */
public class GoodsDetailRespBean extends BaseResponseBean implements Serializable {

    /**
     * Serialized along with the outer object, so its type has to stay Serializable.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        private String picture;//图片
        private String title;//标题
        private String phone;//商家电话
        /**
         * Approximate for decimals, as with any double; unset, it reads 0.0.
         */
        private double price;//价格
        /**
         * Counts default to 0. Nothing here checks that stock stays non-negative or relates
         * soldNum to stock.
         */
        private int soldNum;//已售
        private int stock;//库存
        /**
         * Both window bounds read 0 when unset and only matter alongside isTimeBuy; no check here
         * keeps start before end.
         */
        private long startBuyTime;//限时购开始时间
        private long endBuyTime;//限时购结束时间
        private int isTimeBuy;//1 限时购
        /**
         * Detail and description hold HTML markup as strings, not plain text.
         */
        private String detail;//产品详情(html)
        private String description;//使用说明(html)
        /**
         * Poster and userRules are plain strings with no format imposed here.
         */
        private String poster;//海报
        private String userRules;//使用规则

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(int soldNum) {
            this.soldNum = soldNum;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public long getStartBuyTime() {
            return startBuyTime;
        }

        public void setStartBuyTime(long startBuyTime) {
            this.startBuyTime = startBuyTime;
        }

        public long getEndBuyTime() {
            return endBuyTime;
        }

        public void setEndBuyTime(long endBuyTime) {
            this.endBuyTime = endBuyTime;
        }

        public int getIsTimeBuy() {
            return isTimeBuy;
        }

        public void setIsTimeBuy(int isTimeBuy) {
            this.isTimeBuy = isTimeBuy;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getUserRules() {
            return userRules;
        }

        public void setUserRules(String userRules) {
            this.userRules = userRules;
        }
    }
}
