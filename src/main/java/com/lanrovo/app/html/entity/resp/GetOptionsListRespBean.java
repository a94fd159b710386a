/*
 * Reply for a list of option grants, nested as response, then BodyBean, then rows of RowsBean.
 * Each row holds an id, a creation time, a granted amount and a project name. There are only
 * getters and setters: no sorting or paging happens here.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:期权列表
 */
public class GetOptionsListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Null, not empty, until setRows is called, so iterating needs a null check first.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Numeric fields default to 0 when unset, so a missing givenStockNum reads the same as
         * zero granted.
         */
        public static class RowsBean {

            private int id;//id
            /**
             * Kept as text, not parsed into a date.
             */
            private String createTime;//时间
            private int givenStockNum;//赠送期权数
            private String joinProject;//参与项目

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getGivenStockNum() {
                return givenStockNum;
            }

            public void setGivenStockNum(int givenStockNum) {
                this.givenStockNum = givenStockNum;
            }

            public String getJoinProject() {
                return joinProject;
            }

            public void setJoinProject(String joinProject) {
                this.joinProject = joinProject;
            }
        }
    }
}
