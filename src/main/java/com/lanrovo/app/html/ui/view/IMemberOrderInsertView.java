/*
 * Extends IBaseView with a callback for product detail and an insertOrderFinish whose signature
 * matches the one in IMemberInterestsView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityProductDetailRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMemberOrderInsertView extends IBaseView {
    void flushData(GetActivityProductDetailRespBean data);

    void insertOrderFinish(BuyMemberRespBean responseData);
}
