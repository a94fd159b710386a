/*
 * Extends IBaseView with flushData and addData, both taking a SchoolTypeListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.SchoolTypeListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ISchoolListView extends IBaseView {
    void flushData(SchoolTypeListRespBean responseData);
    void addData(SchoolTypeListRespBean responseData);
}
