/*
 * Reply for an income list. The nested BodyBean holds a monthly total and rows of RowsBean, each
 * an amount, an income type and a time.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:收益列表
 */
public class IncomeListRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * The monthly total arrives as its own value. Nothing here sums the rows, so it need not
         * equal their total.
         */
        private double sumMonthAmount;//当月收益
        /**
         * Null until setRows is called.
         */
        private List<RowsBean> rows;

        public double getSumMonthAmount() {
            return sumMonthAmount;
        }

        public void setSumMonthAmount(double sumMonthAmount) {
            this.sumMonthAmount = sumMonthAmount;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * Double amounts add with rounding error: 0.1 + 0.2 evaluates to 0.30000000000000004.
             */
            private double money;//金额
            /**
             * Type and time are free text; no set of allowed values is enforced.
             */
            private String incomeType;//收益类型
            private String createTime;//时间

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getIncomeType() {
                return incomeType;
            }

            public void setIncomeType(String incomeType) {
                this.incomeType = incomeType;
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
