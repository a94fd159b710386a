/*
 * Models a response that adds one nested body of five money amounts to BaseResponseBean. It
 * mirrors the cash response bean, with the same field names minus the "Cash" part.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

public class GetMySalesInfoRespBean extends BaseResponseBean implements Serializable {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        /**
         * Doubles default to 0.0 when never set. totalMoney is kept as received and is never
         * summed from bpMoney, giftMoney, qmsMoney or marketMoney.
         */
        private double bpMoney;
        private double totalMoney;
        private double giftMoney;
        private double qmsMoney;
        private double marketMoney;

        public double getBpMoney() {
            return bpMoney;
        }

        public void setBpMoney(double bpMoney) {
            this.bpMoney = bpMoney;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getGiftMoney() {
            return giftMoney;
        }

        public void setGiftMoney(double giftMoney) {
            this.giftMoney = giftMoney;
        }

        public double getQmsMoney() {
            return qmsMoney;
        }

        public void setQmsMoney(double qmsMoney) {
            this.qmsMoney = qmsMoney;
        }

        public double getMarketMoney() {
            return marketMoney;
        }

        public void setMarketMoney(double marketMoney) {
            this.marketMoney = marketMoney;
        }
    }
}
