/*
 * Holds a sales ranking response: a body object whose rows array lists one entry per user. Each
 * entry has avatar, nickname, phone, a user count and a money total. Rows are kept in the order
 * the server sends them, and nothing here sorts them.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:销售榜单
 */
public class SalesRankingListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * null when the body has no rows key, and an empty list for [], so callers must handle
         * both before binding a list.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String userHeadpic;//头像
            private String userNick;//昵称
            private String phone;//手机号
            /**
             * An int that defaults to 0 when the key is missing. A missing count cannot be told
             * apart from a real zero.
             */
            private int userCount;//人数
            /**
             * Stored as a double, so sums can show binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004. Format the value to two decimals before showing it.
             */
            private double money;//金额

            public String getUserHeadpic() {
                return userHeadpic;
            }

            public void setUserHeadpic(String userHeadpic) {
                this.userHeadpic = userHeadpic;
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

            public int getUserCount() {
                return userCount;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }
        }
    }
}
