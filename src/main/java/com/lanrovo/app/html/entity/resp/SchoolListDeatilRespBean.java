/*
 * Holds the detail of one item: id, title, image, summary and an HTML content string.
 * SchoolListDetailActivity reads title and content from getBody() and skips drawing when the body
 * is null.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:校友助学项目详情
 */
public class SchoolListDeatilRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Shares its first four fields with the list row beans and adds content. Only this detail
     * response carries the full body.
     */
    public static class BodyBean {

        private int id;//id
        private String title;//标题
        private String picUrl;//图片
        private String briefDescription;//简介
        /**
         * SchoolListDetailActivity loads this markup into a WebView and swaps in "" when it is
         * null or empty, so an absent key shows a blank page.
         */
        private String content;//详情(html)

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getBriefDescription() {
            return briefDescription;
        }

        public void setBriefDescription(String briefDescription) {
            this.briefDescription = briefDescription;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
