/*
 * Holds a list response: a body object whose rows array holds items with id, title, image and
 * summary. Unlike SchoolHomeListRespBean, the array sits one level down, under body.rows.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:校友助学列表
 */
public class SchoolTypeListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * null when the key is missing and empty for [], so check both before binding.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One list entry. Its id is an int, so a missing key reads as 0.
         */
        public static class RowsBean {

            private int id;//id
            private String title;//标题
            private String picUrl;//图片
            private String briefDescription;//简介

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
        }
    }
}
