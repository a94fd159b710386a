/*
 * Request body for editing a user's avatar and nickname, keyed by userId.
 */
package com.lanrovo.app.html.entity.req;

/**
 * description:修改用户基本信息请求参数
 */
public class UpdateInfoReqBean {

    /**
     * Avatar held as a string value; nothing here checks its form.
     */
    private String userHeadpic;//头像
    private String userId;//用户id
    private String userNick;//昵称

    public UpdateInfoReqBean() {
    }

    /**
     * The constructor order is avatar, id, nickname, all Strings, so passing them in the wrong
     * order compiles silently.
     */
    public UpdateInfoReqBean(String userHeadpic, String userId, String userNick) {
        this.userHeadpic = userHeadpic;
        this.userId = userId;
        this.userNick = userNick;
    }

    public String getUserHeadpic() {
        return userHeadpic;
    }

    public void setUserHeadpic(String userHeadpic) {
        this.userHeadpic = userHeadpic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
