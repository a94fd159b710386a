/*
 * Holds the reply for a page of goods. The nested BodyBean holds a rows list with one RowsBean per
 * item: id, cover, title, price, sold count, and a limited-time purchase window with its flag.
 * RowsBean repeats some fields of GoodsDetailRespBean.BodyBean, but the two classes share no type,
 * so a change to one does not reach the other.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:商品列表
 */
public class GoodsListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Null until setRows is called, so readers handle that before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * An int that reads 0 when unset.
             */
            private int goodsId;//商品id
            private String cover;//封面
            private String title;//标题
            /**
             * Stored as a double, so 9.99 is held as the nearest binary value, not exactly.
             */
            private double price;//价格
            private int soldNum;//已售
            /**
             * The window fields read 0 when unset and only have meaning when isTimeBuy is 1;
             * nothing here orders start before end.
             */
            private long startBuyTime;//限时购开始时间
            private long endBuyTime;//限时购结束时间
            private int isTimeBuy;//1 限时购

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
        }
    }
}
