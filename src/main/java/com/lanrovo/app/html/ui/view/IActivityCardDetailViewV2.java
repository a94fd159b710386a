/*
 * Extends IBaseView with a single callback taking a GetActivityCardDetailRespBeanV2; it does not
 * extend IActivityCardDetailView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBeanV2;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IActivityCardDetailViewV2 extends IBaseView {
    void flushData(GetActivityCardDetailRespBeanV2 responseData);
}
