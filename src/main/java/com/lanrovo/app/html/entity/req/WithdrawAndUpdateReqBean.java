/*
 * Adds a withdrawal type and an amount to the bank fields of UpdateUserBankReqBean, so one request
 * both updates bank information and withdraws. All nine fields are Strings, including withdrawType
 * and amount.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:更新银行信息并提现
 */
public class WithdrawAndUpdateReqBean {
    private String wbUserId;//(string, optional): 用户id ,
    /**
     * A String here, while GetUserBankReqBean keeps withdrawType as an int, so a numeric type must
     * be turned into text, e.g. 1 becomes "1".
     */
    private String withdrawType;//(string, optional),
    private String telephone;//(string, optional): 申请人电话
    private String subBankName;//(string, optional): 开户所属分支行名字, 针对银行卡提现
    private String idCardNo;//(string, optional): 申请人身份证号, 针对银行卡提现
    private String bankNo;//(string, optional): 支行联行号, 针对银行卡提现
    private String bankCardOwnerName;//(string, optional): 申请人姓名 ,
    private String bankCardNo;//(string, optional): 银行卡号, 针对银行卡提现,
    /**
     * Kept as text, so this bean does no numeric parsing or rounding; the value is stored exactly
     * as given.
     */
    private String amount;

    /**
     * Leaves all nine fields null.
     */
    public WithdrawAndUpdateReqBean() {
    }

    /**
     * Nine String parameters in field order, with withdrawType second and amount last. A swap
     * between any two of them still compiles.
     */
    public WithdrawAndUpdateReqBean(String wbUserId, String withdrawType, String telephone, String subBankName, String idCardNo, String bankNo, String bankCardOwnerName, String bankCardNo, String amount) {
        this.wbUserId = wbUserId;
        this.withdrawType = withdrawType;
        this.telephone = telephone;
        this.subBankName = subBankName;
        this.idCardNo = idCardNo;
        this.bankNo = bankNo;
        this.bankCardOwnerName = bankCardOwnerName;
        this.bankCardNo = bankCardNo;
        this.amount = amount;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankCardOwnerName() {
        return bankCardOwnerName;
    }

    public void setBankCardOwnerName(String bankCardOwnerName) {
        this.bankCardOwnerName = bankCardOwnerName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * Returns the amount text unchanged. It is null if neither the full constructor nor setAmount
     * supplied it.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
