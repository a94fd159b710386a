/*
 * Response for activity rights: a flat list in body whose entries carry only a cover image.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:活动权益
 */
public class GetActivityRightsRespBean extends BaseResponseBean {

    /**
     * Null until set; each entry has no id, only a cover.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private String cover;//封面

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
