/*
 * Response with the inviter's details, looked up through GetInviteInfoReqBean: user id, nickname
 * and avatar address.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:邀请人信息
 */
public class GetInviteInfoRespBean extends BaseResponseBean {

    /**
     * Null until set, so callers must check it before reading the inviter fields.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Inviter profile; all three fields are Strings that stay null until set.
     */
    public static class BodyBean {

        private String userId;//用户id
        private String nickname;//昵称
        private String picUrl;//头像

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
