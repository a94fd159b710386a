/*
 * Extends IBaseView with one callback for a MyOrderDetailRespBean and one for a UseOrderRespBean
 * result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.MyOrderDetailRespBean;
import com.lanrovo.app.html.entity.resp.UseOrderRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMyOrderDetailView extends IBaseView {
    void flushData(MyOrderDetailRespBean responseData);

    void useOrderFinish(UseOrderRespBean responseData);
}
