/*
 * Extends IBaseView with paired flushData and addData callbacks for MyOrderListRespBean, cancel
 * and delete results, and a CheckActivityHasBshGoodsRespBean callback.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CancelOrderRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.DelOrderRespBean;
import com.lanrovo.app.html.entity.resp.MyOrderListRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMyOrderView extends IBaseView {
    void flushData(MyOrderListRespBean data);

    void addData(MyOrderListRespBean data);

    /**
     * The cancel and delete callbacks carry an int position next to the response; no other
     * callback here does.
     */
    void cancelOrderData(CancelOrderRespBean responseData, int position);

    void delOrderData(DelOrderRespBean responseData, int position);

    void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean responseData);
}
