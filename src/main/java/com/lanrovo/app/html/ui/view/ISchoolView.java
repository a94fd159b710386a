/*
 * Extends IBaseView with one callback receiving a SchoolHomeListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ISchoolView extends IBaseView {
    void flushData(SchoolHomeListRespBean responseData);

}
