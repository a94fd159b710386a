/*
 * Extends IBaseView with flushData and addData, both taking a GetProductListRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetProductListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMemberBuyView extends IBaseView {
    void flushData(GetProductListRespBean data);

    void addData(GetProductListRespBean data);
}
