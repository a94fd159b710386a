/*
 * Request body for one page of a user's income list in a given year and month.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:收益列表请求参数
 */
public class IncomeListReqBean {

    private String wbUserId;//用户id
    /**
     * Year and month are plain ints with no range check, so whether month counts from 0 or 1
     * depends only on the value the caller passes.
     */
    private int year;//年
    private int month;//月
    /**
     * Page size; current is the page number.
     */
    private int offset;//每页条数
    private int current;//页码

    /**
     * The no-arg constructor leaves every int at 0 and wbUserId null.
     */
    public IncomeListReqBean() {
    }

    /**
     * Argument order is wbUserId, year, month, offset, current; the four int arguments can be
     * swapped without a compile error.
     */
    public IncomeListReqBean(String wbUserId, int year, int month, int offset, int current) {
        this.wbUserId = wbUserId;
        this.year = year;
        this.month = month;
        this.offset = offset;
        this.current = current;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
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
