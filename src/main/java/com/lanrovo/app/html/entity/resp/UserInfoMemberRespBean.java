/*
 * Holds a member profile response: level, nickname, phone, referrer nickname, avatar, balance and
 * points, all in one body object. Strings stay null and numbers stay 0 when their keys are
 * missing. getBody() is null when the response has no body.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:会员详细信息
 */
public class UserInfoMemberRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * The level is text, not a number, so compare it with equals() and not numerically.
         */
        private String userLevel;//等级
        private String userNick;//昵称
        private String phone;//手机号
        private String userPNick;//推荐人昵称
        private String picUrl;//头像
        /**
         * Stored as a double, so format it to two decimals before display to hide binary rounding.
         */
        private double balance;//余额
        /**
         * The same kind of count that MyPointCountRespBean returns as a bare body. This one
         * arrives inside the profile object.
         */
        private int pointCount;//积分

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserPNick() {
            return userPNick;
        }

        public void setUserPNick(String userPNick) {
            this.userPNick = userPNick;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getPointCount() {
            return pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }
    }
}
