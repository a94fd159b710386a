/*
 * Extends IBaseView with one callback for a GetUserBankRespBean and one for a
 * WithDrawAndUpdateRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawAndUpdateRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IWithDrawView extends IBaseView {
    void flushData(GetUserBankRespBean responseData);

    void withDrawFinish(WithDrawAndUpdateRespBean responseData);
}
