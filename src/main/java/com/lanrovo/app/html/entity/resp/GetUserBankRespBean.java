/*
 * Holds the user's bank card and withdrawal data. The nested BodyBean holds the withdrawable
 * balance, tax rate, bank and branch names, card and identity numbers, phone and two bank images.
 * Both the outer class and BodyBean implement Serializable, so the whole reply can go through Java
 * serialization. Beyond that there are only getters and setters.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

/**
 * description:我的银行卡
 */
public class GetUserBankRespBean extends BaseResponseBean implements Serializable {

    /**
     * Java serialization writes this field with the outer object, which is why BodyBean implements
     * Serializable. A body type that is not serializable would throw NotSerializableException when
     * a non-null body is written.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        /**
         * Both are doubles and read 0.0 when unset; no rule here ties the tax rate to the balance.
         */
        private double balance;//可提现余额
        private double taxPercent;//税率
        private String bankNo;//银行编号
        private String bankName;//银行名称
        private String subBankName;//支行名称
        /**
         * Card and identity numbers are strings, so leading zeros that a numeric type would drop
         * are kept.
         */
        private String bankCardNo;//银行卡号
        private String bankCardOwnerName;//持卡人
        private String idCardNo;//身份证号
        private String telephone;//手机号
        /**
         * Image fields are plain strings; nothing here loads or checks them.
         */
        private String bankIconPic;//银行图标
        private String bankBackPic;//银行背景图

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getTaxPercent() {
            return taxPercent;
        }

        public void setTaxPercent(double taxPercent) {
            this.taxPercent = taxPercent;
        }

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

        public String getSubBankName() {
            return subBankName;
        }

        public void setSubBankName(String subBankName) {
            this.subBankName = subBankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getBankCardOwnerName() {
            return bankCardOwnerName;
        }

        public void setBankCardOwnerName(String bankCardOwnerName) {
            this.bankCardOwnerName = bankCardOwnerName;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getBankIconPic() {
            return bankIconPic;
        }

        public void setBankIconPic(String bankIconPic) {
            this.bankIconPic = bankIconPic;
        }

        public String getBankBackPic() {
            return bankBackPic;
        }

        public void setBankBackPic(String bankBackPic) {
            this.bankBackPic = bankBackPic;
        }
    }
}
