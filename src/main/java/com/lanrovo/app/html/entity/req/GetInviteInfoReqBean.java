/*
 * Request body that checks an inviter, who is identified by phone number even though the field is
 * named loginId.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:校验邀请人请求参数
 */
public class GetInviteInfoReqBean {

    private String loginId;//邀请人手机号

    public GetInviteInfoReqBean() {
    }

    public GetInviteInfoReqBean(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
