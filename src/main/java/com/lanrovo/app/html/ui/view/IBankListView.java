/*
 * Extends IBaseView with one callback receiving a BankListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IBankListView extends IBaseView {

    void flushData(BankListRespBean body);
}
