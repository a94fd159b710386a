/*
 * Declares the same three callbacks as IGoodsDetailView without extending it, so an object is
 * usable as either type only if its class names that interface.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CreatePreOrderRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IGoodsDetailViewV2 extends IBaseView {
    void flushInfo(GoodsDetailRespBean data);

    void showShare(GenGoodsShareCodeRespBean data);

    void createPreOrderSuccess(CreatePreOrderRespBean data);
}
