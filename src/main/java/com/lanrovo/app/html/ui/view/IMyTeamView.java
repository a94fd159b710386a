/*
 * Extends IBaseView with flushMyDownUser and addMyDownUser, both taking a MyDownUserRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.MyDownUserRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMyTeamView extends IBaseView {
    void flushMyDownUser(MyDownUserRespBean data);

    void addMyDownUser(MyDownUserRespBean data);
}
