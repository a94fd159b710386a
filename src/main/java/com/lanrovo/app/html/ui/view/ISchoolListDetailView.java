/*
 * Extends IBaseView with one callback receiving a SchoolListDeatilRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.SchoolListDeatilRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ISchoolListDetailView extends IBaseView {
    void flushData(SchoolListDeatilRespBean responseData);

}
