/*
 * Declares the same two signatures as IWithDrawView without extending it, so neither type can
 * stand in for the other.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawAndUpdateRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IWithDrawViewV2 extends IBaseView {
    void flushData(GetUserBankRespBean responseData);

    void withDrawFinish(WithDrawAndUpdateRespBean responseData);
}
