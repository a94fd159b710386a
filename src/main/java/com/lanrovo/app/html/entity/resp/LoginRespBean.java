/*
 * Reply returned on login. The nested BodyBean carries a token, user id, user type, phone,
 * nickname and avatar. Only BodyBean implements Serializable, so the body can be serialized on its
 * own while the outer reply cannot.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

/**
 * description:登录
 */
public class LoginRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable by itself, so it can be written out apart from the reply wrapper.
     */
    public static class BodyBean implements Serializable {

        private String token;//token
        private String userId;//用户id
        /**
         * Unset, it reads 0, the same code as a new user, so a missing value can't be told apart
         * from type 0.
         */
        private int userType;//0 新用户 1 普通用户 2 会员
        private String phone;//手机号
        private String nickName;//昵称
        private String avatar;//头像

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
