/*
 * Extends IBaseView with two callbacks, one receiving an SMSCodeRespBean and one receiving a
 * LoginRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.entity.resp.SMSCodeRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ILoginView extends IBaseView {
    void getCodeFinish(SMSCodeRespBean responseData);
    void loginFinish(LoginRespBean responseData);
}
