/*
 * Extends IBaseView with flushData and addData, both taking a GoodsListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IHomeView extends IBaseView {
    void flushData(GoodsListRespBean data);

    void addData(GoodsListRespBean data);
}
