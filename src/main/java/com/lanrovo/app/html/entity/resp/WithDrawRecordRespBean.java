/*
 * Holds a withdrawal history response: a body object whose rows array holds one record per
 * request. Each record has three amounts, a status, an audit reason, type name and description,
 * and a time. The amounts are doubles and everything else is text, kept just as received.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:提现记录
 */
public class WithDrawRecordRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * null when the key is missing and empty for []; check both before showing an empty-state
         * view.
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
             * The gross, after-tax and tax amounts are stored separately. Nothing here checks that
             * they add up, so show each value as received.
             */
            private double amount;//提现金额
            private double afterTaxAmount;//税后金额
            private double taxAmount;//税额
            /**
             * Status is text and is not mapped to constants, so compare it with equals() against
             * the server's values.
             */
            private String status;//状态
            /**
             * Usually null unless the server sends a reason, so guard it before display.
             */
            private String auditReason;//审核原因
            private String balanceTypeName;//类型名称
            private String balanceTypeDesc;//类型描述
            /**
             * Kept as the server's text. Parse it before doing any date arithmetic or sorting by
             * time.
             */
            private String withdrawTime;//提现时间

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getAfterTaxAmount() {
                return afterTaxAmount;
            }

            public void setAfterTaxAmount(double afterTaxAmount) {
                this.afterTaxAmount = afterTaxAmount;
            }

            public double getTaxAmount() {
                return taxAmount;
            }

            public void setTaxAmount(double taxAmount) {
                this.taxAmount = taxAmount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAuditReason() {
                return auditReason;
            }

            public void setAuditReason(String auditReason) {
                this.auditReason = auditReason;
            }

            public String getBalanceTypeName() {
                return balanceTypeName;
            }

            public void setBalanceTypeName(String balanceTypeName) {
                this.balanceTypeName = balanceTypeName;
            }

            public String getBalanceTypeDesc() {
                return balanceTypeDesc;
            }

            public void setBalanceTypeDesc(String balanceTypeDesc) {
                this.balanceTypeDesc = balanceTypeDesc;
            }

            public String getWithdrawTime() {
                return withdrawTime;
            }

            public void setWithdrawTime(String withdrawTime) {
                this.withdrawTime = withdrawTime;
            }
        }
    }
}
