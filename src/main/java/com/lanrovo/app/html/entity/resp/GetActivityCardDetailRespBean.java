/*
 * Response with one card's detail: a picture, a title and an HTML description.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:卡详情
 */
public class GetActivityCardDetailRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Null until set, so reading a field needs getBody to be non-null first.
     */
    public static class BodyBean {

        private String picture;//图片
        private String title;//标题
        /**
         * Holds HTML markup as a raw string, not plain text; it has to be shown by something that
         * renders HTML.
         */
        private String infoDesc;//详情(html)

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

        public String getInfoDesc() {
            return infoDesc;
        }

        public void setInfoDesc(String infoDesc) {
            this.infoDesc = infoDesc;
        }
    }
}
