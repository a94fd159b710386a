/*
 * Extends IBaseView with five callbacks covering activity rights data, a BuyMemberRespBean order
 * result and a CheckActivityHasBshGoodsRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBeanV2;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMemberInterestsView extends IBaseView {
    /**
     * flushData is overloaded on the bean version, and Java picks the overload from the argument's
     * static type, so passing a bare null is ambiguous and needs a cast.
     */
    void flushData(GetActivityRightsRespBean data);

    void flushData(GetActivityRightsRespBeanV2 data);

    void addData(GetActivityRightsRespBeanV2 data);

    void insertOrderFinish(BuyMemberRespBean responseData);

    void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean responseData);
}
