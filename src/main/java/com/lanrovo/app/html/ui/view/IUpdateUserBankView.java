/*
 * Extends IBaseView with one callback taking a GetUserBankRespBean and one taking an
 * UpdateUserBankRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.UpdateUserBankRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IUpdateUserBankView extends IBaseView {
    void flushData(GetUserBankRespBean responseData);

    void saveFinish(UpdateUserBankRespBean responseData);
}
