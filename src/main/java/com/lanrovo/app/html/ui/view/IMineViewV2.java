/*
 * Extends IBaseView with four callbacks, each taking a different response bean: my info, point
 * count, user bank and options info. It shares no method with IMineView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetOptionsInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.MyPointCountRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMineViewV2 extends IBaseView {
    void flushData(MyInfoRespBean responseData);

    void flushPointCount(MyPointCountRespBean responseData);

    void flushBankBalance(GetUserBankRespBean responseData);

    void flushOptionInfo(GetOptionsInfoRespBean responseData);
}
