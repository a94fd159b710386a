/*
 * Extends IBaseView with one callback receiving a SettingPasswordRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.SettingPasswordRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ISettingPasswordView extends IBaseView {
    void settingPasswordFinish(SettingPasswordRespBean responseData);
}
