/*
 * Request body for booking an experience voucher by updating an existing order with contact name,
 * phone, quantity and remark.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:体验券预定(更新订单)请求参数
 */
public class UpdateOrderReqBean {

    private String userName;//联系人
    private String userTel;//联系电话
    private String orderNo;//订单编号
    /**
     * The quantity has no lower bound here; 0 or a negative value is stored as given.
     */
    private int buyNum;//购买数量
    private String remark;//备注

    /**
     * This is the only constructor, so each field is set one by one; buyNum stays 0 and the
     * strings stay null if their setters are skipped.
     */
    public UpdateOrderReqBean() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
