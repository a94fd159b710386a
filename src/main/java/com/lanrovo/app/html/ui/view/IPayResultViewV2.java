/*
 * Extends IBaseView with one callback whose signature also appears in IMemberInterestsView and
 * IMyOrderView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IPayResultViewV2 extends IBaseView {
    void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean responseData);
}
