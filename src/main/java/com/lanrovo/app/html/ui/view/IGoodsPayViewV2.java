/*
 * Extends IBaseView with the three data-free callbacks also found in IGoodPayView, plus one taking
 * a GetOrderResidueTimeRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetOrderResidueTimeRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IGoodsPayViewV2 extends IBaseView {
    void getWxPayDataSuccess();

    void getAliPaySuccess();

    void updateOrderSuccess();

    void getResidueTimeFinish(GetOrderResidueTimeRespBean responseData);
}
