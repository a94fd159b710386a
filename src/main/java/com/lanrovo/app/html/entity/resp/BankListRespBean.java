/*
 * Response from BankListRespBean whose body is a plain list of banks, each with a bank number and
 * a name.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:银行列表
 */
public class BankListRespBean extends BaseResponseBean {

    /**
     * Null until set, so callers should not assume an empty list when there is no data.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One bank entry; the number and the name are both kept as strings.
     */
    public static class BodyBean {

        private String bankNo;//银行编号
        private String bankName;//银行名称

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
