/*
 * Asks for a user's withdrawal account details, choosing bank card or the other kind through
 * withdrawType.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:获取银行信息
 */
public class GetUserBankReqBean {
    private String wbUserId;//用户id
    private int withdrawType;//1.获取银行卡，2.获取其他

    public GetUserBankReqBean() {
    }

    /**
     * withdrawType is not checked, so values other than 1 or 2 are stored as given.
     */
    public GetUserBankReqBean(String wbUserId, int withdrawType) {
        this.wbUserId = wbUserId;
        this.withdrawType = withdrawType;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }
}
