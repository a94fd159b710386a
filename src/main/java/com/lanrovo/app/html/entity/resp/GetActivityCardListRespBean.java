/*
 * Response for the card list. The cards sit one level deeper than in the flat list responses: body
 * is an object whose rows list holds the entries.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:卡列表
 */
public class GetActivityCardListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Wrapper object, so a caller reads getBody().getRows(), and either step may return null.
     */
    public static class BodyBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One card in the list, with an id, a cover image, a title and a short intro.
         */
        public static class RowsBean {

            /**
             * The card id is a String here, unlike the int ids used for goods and products in
             * other beans.
             */
            private String cardId;//卡id
            private String cover;//封面
            private String title;//标题
            /**
             * The intro shown in the list; the card detail response carries its own infoDesc
             * holding HTML.
             */
            private String infoDesc;//简介

            public String getCardId() {
                return cardId;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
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

            public String getInfoDesc() {
                return infoDesc;
            }

            public void setInfoDesc(String infoDesc) {
                this.infoDesc = infoDesc;
            }
        }
    }
}
