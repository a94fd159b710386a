/*
 * Holds the user id for the team summary request. The constructor parameter is called userId, but
 * its value is stored in wbUserId.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:我的团队请求参数
 */
public class TeamMemberCountReqBean {
    private String wbUserId;//用户id 是

    public TeamMemberCountReqBean() {
    }

    public TeamMemberCountReqBean(String userId) {
        this.wbUserId = userId;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    public void setWbUserId(String wbUserId) {
        this.wbUserId = wbUserId;
    }
}
