/*
 * Holds the signed-in user's profile in a nested BodyBean. It covers avatar, nickname, phone, user
 * type and level name, plus the recommender's id, nickname and avatar. The userType codes match
 * those in LoginRespBean.BodyBean, though the two classes share no code.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:个人信息
 */
public class MyInfoRespBean extends BaseResponseBean {

    /**
     * Null until setBody runs.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private String avatar;//头像
        private String nickName;//昵称
        private String phone;//手机号
        /**
         * Unset, it reads 0, which can't be told apart from the new-user code.
         */
        private int userType;//0 新用户 1 普通用户 2 会员
        /**
         * Display text for the level, kept apart from the numeric userType.
         */
        private String userLevelName;//等级名称
        /**
         * The three recommender fields stay null when not supplied, and nothing keeps id, name and
         * picture consistent with each other.
         */
        private String recommendId;//推荐人id
        private String recommendName;//推荐人昵称
        private String recommendPic;//推荐人头像

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserLevelName() {
            return userLevelName;
        }

        public void setUserLevelName(String userLevelName) {
            this.userLevelName = userLevelName;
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
    }
}
