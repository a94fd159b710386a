/*
 * Extends IBaseView with callbacks for an UpdateInfoRespBean and a String upload result, plus
 * showPicDialog, which takes nothing.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IUpdateInfoView extends IBaseView {
    void updateFinish(UpdateInfoRespBean responseData);

    void uploadPicFinish(String data);

    void showPicDialog();
}
