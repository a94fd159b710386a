/*
 * Extends IBaseView with two callbacks, one receiving a CheckUserTypeIsChangeRespBean and one a
 * GetVersionRespBean; the first signature also appears in IMineView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.GetVersionRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMainView extends IBaseView {
    void checkUserTypeIsChangeFinish(CheckUserTypeIsChangeRespBean responseData);
    void getVersionFinish(GetVersionRespBean responseData);
}
