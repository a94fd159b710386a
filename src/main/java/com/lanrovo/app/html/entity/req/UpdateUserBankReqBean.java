/*
 * Collects the applicant's user id, phone, name, ID number and bank card details for updating
 * withdrawal bank information. Every field is an optional String; the branch, ID number and card
 * fields apply to bank card withdrawal. Build it empty and fill it through setters, or pass
 * everything to the seven-argument constructor.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:更新银行信息
 */
public class UpdateUserBankReqBean {
    private String wbUserId;//(string, optional): 用户id ,
    private String telephone;//(string, optional): 申请人电话
    private String subBankName;//(string, optional): 开户所属分支行名字, 针对银行卡提现
    private String idCardNo;//(string, optional): 申请人身份证号, 针对银行卡提现
    private String bankNo;//(string, optional): 支行联行号, 针对银行卡提现
    private String bankCardOwnerName;//(string, optional): 申请人姓名 ,
    private String bankCardNo;//(string, optional): 银行卡号, 针对银行卡提现,
    
    /**
     * Leaves all seven fields null.
     */
    public UpdateUserBankReqBean() {
    }

    /**
     * Seven String parameters in field order. Because they share one type, passing bankNo where
     * bankCardNo belongs compiles and is stored unchanged, so keep the argument order exact.
     */
    public UpdateUserBankReqBean(String wbUserId, String telephone, String subBankName, String idCardNo, String bankNo, String bankCardOwnerName, String bankCardNo) {
        this.wbUserId = wbUserId;
        this.telephone = telephone;
        this.subBankName = subBankName;
        this.idCardNo = idCardNo;
        this.bankNo = bankNo;
        this.bankCardOwnerName = bankCardOwnerName;
        this.bankCardNo = bankCardNo;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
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
}
