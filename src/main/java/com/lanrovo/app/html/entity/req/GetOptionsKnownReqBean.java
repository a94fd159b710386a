/*
 * Request body marking newly added options as read; all ids travel in one String field rather than
 * a list.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:期权已读请求参数
 */
public class GetOptionsKnownReqBean {

    private String ids;//新增期权id

    public GetOptionsKnownReqBean() {
    }

    public GetOptionsKnownReqBean(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
