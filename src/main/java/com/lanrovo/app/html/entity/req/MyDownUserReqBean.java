/*
 * Request for a user's team members, either direct members only or all of them, with paging
 * fields.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:团队成员请求参数
 */
public class MyDownUserReqBean {

    private String wbUserId;//否	用户id
    /**
     * The no-argument constructor leaves this at 0, which by the note above means all users.
     */
    private int isDirect;//否	1：直属用户；0：全部
    private int offset;//分页参数，传算出来的数值，否则查询总页数
    private int current;//页码参数，传算出来的数值，否则查询总页数

    public MyDownUserReqBean() {
    }

    /**
     * Sets all four fields in declaration order; offset and current are taken as given, with
     * nothing derived here.
     */
    public MyDownUserReqBean(String wbUserId, int isDirect, int offset, int current) {
        this.wbUserId = wbUserId;
        this.isDirect = isDirect;
        this.offset = offset;
        this.current = current;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public int getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(int isDirect) {
        this.isDirect = isDirect;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
