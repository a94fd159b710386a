/*
 * Extends IBaseView with one callback receiving an UpdateInfoRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IEditNickView extends IBaseView {
    void editNickFinish(UpdateInfoRespBean responseData);
}
