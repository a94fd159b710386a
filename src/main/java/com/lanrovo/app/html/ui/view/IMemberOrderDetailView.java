/*
 * Extends IBaseView with one callback receiving a GetMemberOrderDetailRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetMemberOrderDetailRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMemberOrderDetailView extends IBaseView {
    void flushData(GetMemberOrderDetailRespBean data);
}
