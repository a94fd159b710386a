/*
 * Request body for one page of the consumer list under a salesperson, keyed by user id, with a
 * page size and a page number.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:营业部-业务员管理之消费者列表请求参数
 */
public class BpUserReqBean {

    private String wbUserId;//用户id
    /**
     * Despite its name this is the page size, not a skip count; current gives the page index.
     */
    private int offset;//每页条数
    private int current;//页码

    /**
     * The no-arg constructor leaves wbUserId null and both ints at 0 until the setters run.
     */
    public BpUserReqBean() {
    }

    public BpUserReqBean(String wbUserId, int offset, int current) {
        this.wbUserId = wbUserId;
        this.offset = offset;
        this.current = current;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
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
