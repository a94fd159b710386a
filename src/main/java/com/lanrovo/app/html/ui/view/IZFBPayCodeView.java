/*
 * Declares the one callback a view implements to receive the response of a VIP order status query.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetVipOrderStatusRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IZFBPayCodeView extends IBaseView {
    void getOrderStatusSuccess(GetVipOrderStatusRespBean respBean);


}
