/*
 * Extends IBaseView with four callbacks: separate user-info callbacks for the normal and member
 * response beans, a team member count, and a user type change check whose signature matches the
 * one in IMainView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.TeamMemberCountRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoMemberRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoNormalRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMineView extends IBaseView {
    void flushNormalData(UserInfoNormalRespBean data);

    void flushMemberData(UserInfoMemberRespBean data);

    void flushTeamMemberCount(TeamMemberCountRespBean data);

    void checkUserTypeIsChangeFinish(CheckUserTypeIsChangeRespBean responseData);
}
