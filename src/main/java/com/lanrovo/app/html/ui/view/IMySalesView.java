/*
 * Extends IBaseView with two callbacks, one taking a GetMyCrashInfoRespBean and one taking a
 * GetMySalesInfoRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetMyCrashInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetMySalesInfoRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMySalesView extends IBaseView {
    void flushCrashInfo(GetMyCrashInfoRespBean data);

    void flushSalesInfo(GetMySalesInfoRespBean data);
}
