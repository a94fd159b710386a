/*
 * Extends IBaseView with callbacks for a GenCodeRespBeanV2 and a LoginRespBean, plus userNotExist,
 * which carries no data.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GenCodeRespBeanV2;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ILoginViewV2 extends IBaseView {
    void genCodeFinish(GenCodeRespBeanV2 responseData);

    void loginFinish(LoginRespBean responseData);

    void userNotExist();
}
