/*
 * Extends IBaseView with flushData and addData, both taking a WithDrawRecordRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.WithDrawRecordRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IWithDrawRecordView extends IBaseView {
    void flushData(WithDrawRecordRespBean data);

    void addData(WithDrawRecordRespBean data);
}
