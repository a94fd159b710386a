/*
 * Reply for the team member list. A nested BodyBean holds rows of RowsBean, each with a member's
 * avatar, nickname and join time, through getters and setters only.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:团队成员列表
 */
public class MyDownUserRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Null until setRows runs, so a check is needed before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * All three fields are strings that stay null when absent; nothing here loads or
             * formats them.
             */
            private String userHeadpic;//头像
            private String userNick;//昵称
            /**
             * Kept as text, not parsed into a date.
             */
            private String createTime;//时间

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
