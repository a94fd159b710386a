/*
 * Extends IBaseView with three callbacks that carry no data.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.ui.base.IBaseView;

public interface IGoodPayView extends IBaseView {
    void getWxPayDataSuccess();
    void getAliPaySuccess();
    void updateOrderSuccess();
}
