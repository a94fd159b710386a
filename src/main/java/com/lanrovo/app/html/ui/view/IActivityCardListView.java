/*
 * Extends IBaseView with two callbacks, flushData and addData, that both take the same
 * GetActivityCardListRespBean type.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetActivityCardListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IActivityCardListView extends IBaseView {
    void flushData(GetActivityCardListRespBean data);

    void addData(GetActivityCardListRespBean data);
}
