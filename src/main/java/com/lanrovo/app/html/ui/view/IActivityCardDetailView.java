/*
 * Extends IBaseView with two separate callbacks, one taking a card detail response and one taking
 * a card support response.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardSupportRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IActivityCardDetailView extends IBaseView {
    void flushDataInfo(GetActivityCardDetailRespBean data);

    void flushDataSupport(GetActivityCardSupportRespBean data);
}
