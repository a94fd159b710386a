/*
 * Extends IBaseView with one callback receiving a GetInviteInfoRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetInviteInfoRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IUpgradeVIP extends IBaseView {
    void flushData(GetInviteInfoRespBean responseData);
}
