/*
 * Extends IBaseView with one callback that receives a GetPasswordStatusRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetPasswordStatusRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IAccountSafeView extends IBaseView {
    void getPasswordStatusFinish(GetPasswordStatusRespBean responseData);
}
