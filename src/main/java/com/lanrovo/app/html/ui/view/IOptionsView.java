/*
 * Extends IBaseView with flushData and addData, both taking a GetOptionsListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetOptionsListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IOptionsView extends IBaseView {
    void flushData(GetOptionsListRespBean data);

    void addData(GetOptionsListRespBean data);
}
