/*
 * Models a response whose body carries an id string plus given and total stock counts. Only
 * BodyBean, not the outer class, is declared Serializable here.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

public class GetOptionsInfoRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable{

        /**
         * ids stays one String; nothing in this class splits or parses it.
         */
        private String ids;
        private int givenStocks;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        /**
         * Declared between the accessors, but it is an ordinary field like givenStocks and
         * defaults to 0.
         */
        private int totalStocks;

        public int getGivenStocks() {
            return givenStocks;
        }

        public void setGivenStocks(int givenStocks) {
            this.givenStocks = givenStocks;
        }

        public int getTotalStocks() {
            return totalStocks;
        }

        public void setTotalStocks(int totalStocks) {
            this.totalStocks = totalStocks;
        }
    }
}
