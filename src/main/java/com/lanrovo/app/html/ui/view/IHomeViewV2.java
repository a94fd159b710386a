/*
 * Has the same two GoodsListRespBean callbacks as IHomeView, declared separately rather than by
 * extending it.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IHomeViewV2 extends IBaseView {
    void flushData(GoodsListRespBean data);

    void addData(GoodsListRespBean data);
}
