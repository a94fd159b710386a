/*
 * Extends IBaseView with three callbacks, each taking its own response bean: goods detail, goods
 * share code and pre-order creation. IGoodsDetailViewV2 declares the same three signatures.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IGoodsDetailView extends IBaseView {
    void flushInfo(GoodsDetailRespBean data);
    void showShare(GenGoodsShareCodeRespBean data);
    void createPreOrderSuccess(CreatePreOrderRespBean data);
}
