/*
 * Models a response that adds one nested body to BaseResponseBean. The body holds five cash
 * amounts as doubles, read and written through plain accessors. Both the outer class and BodyBean
 * are declared Serializable.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

public class GetMyCrashInfoRespBean extends BaseResponseBean implements Serializable {

    /**
     * Null on a new instance until setBody is called, so callers of getBody must handle null.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable{

        /**
         * Each amount defaults to 0.0 when never set. totalCashMoney is stored as given and is not
         * computed here from the other four amounts.
         */
        private double marketCashMoney;
        private double bpCashMoney;
        private double totalCashMoney;
        private double giftCashMoney;
        private double qmsCashMoney;

        public double getMarketCashMoney() {
            return marketCashMoney;
        }

        public void setMarketCashMoney(double marketCashMoney) {
            this.marketCashMoney = marketCashMoney;
        }

        public double getBpCashMoney() {
            return bpCashMoney;
        }

        public void setBpCashMoney(double bpCashMoney) {
            this.bpCashMoney = bpCashMoney;
        }

        public double getTotalCashMoney() {
            return totalCashMoney;
        }

        public void setTotalCashMoney(double totalCashMoney) {
            this.totalCashMoney = totalCashMoney;
        }

        public double getGiftCashMoney() {
            return giftCashMoney;
        }

        public void setGiftCashMoney(double giftCashMoney) {
            this.giftCashMoney = giftCashMoney;
        }

        public double getQmsCashMoney() {
            return qmsCashMoney;
        }

        public void setQmsCashMoney(double qmsCashMoney) {
            this.qmsCashMoney = qmsCashMoney;
        }
    }
}
