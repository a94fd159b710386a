/*
 * Extends IBaseView with addData and flushData, both taking the same IncomeListRespBean type.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.IncomeListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IIncomeView extends IBaseView {
    void addData(IncomeListRespBean responseData);

    void flushData(IncomeListRespBean responseData);
}
