/*
 * Holds a basic user profile: nickname, login account, referrer id, name and avatar, the user's
 * avatar, and a product id, all strings in one body object. Any field whose key is absent stays
 * null, so guard each field before display.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:用户基本信息
 */
public class UserInfoNormalRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String nickname;//昵称
        private String loginId;//登录账号
        /**
         * The id is a String, so compare it with equals(); == would test object identity and miss
         * equal values.
         */
        private String recommendId;//推荐人id
        private String recommendName;//推荐人昵称
        private String recommendPic;//推荐人头像
        private String picUrl;//头像
        /**
         * Also a String, and null when the user's profile has no productId key.
         */
        private String productId;//产品id

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getRecommendName() {
            return recommendName;
        }

        public void setRecommendName(String recommendName) {
            this.recommendName = recommendName;
        }

        public String getRecommendPic() {
            return recommendPic;
        }

        public void setRecommendPic(String recommendPic) {
            this.recommendPic = recommendPic;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
