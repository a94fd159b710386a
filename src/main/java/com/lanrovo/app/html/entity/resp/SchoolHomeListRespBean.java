/*
 * Holds a two-level home-screen list. The body is a JSON array of groups, and each group has a
 * type id, a type name and its own infoList of items. A screen reads groups first and then each
 * group's items.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:首页校友助学列表
 */
public class SchoolHomeListRespBean extends BaseResponseBean {

    /**
     * Here body is a JSON array, not an object. If the server sends an object, Gson fails to parse
     * the whole response.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * An int that is 0 when the key is missing, so 0 cannot mark a real type.
         */
        private int schoolTypeId;//类型id
        private String typeName;//类型名称
        /**
         * null when the group has no infoList key. Check it before iterating, even though the
         * outer list is present.
         */
        private List<InfoListBean> infoList;

        public int getSchoolTypeId() {
            return schoolTypeId;
        }

        public void setSchoolTypeId(int schoolTypeId) {
            this.schoolTypeId = schoolTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * Has the same four fields as SchoolTypeListRespBean.RowsBean, but it is a separate class.
         * A key change must be made in each bean.
         */
        public static class InfoListBean {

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
