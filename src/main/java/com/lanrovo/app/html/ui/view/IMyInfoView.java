/*
 * Extends IBaseView with callbacks for a MyInfoRespBean, an upload result passed as a plain
 * String, and an UpdateInfoRespBean.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IMyInfoView extends IBaseView {
    void flushData(MyInfoRespBean data);

    void uploadPicFinish(String data);

    void updateAvatorFinish(UpdateInfoRespBean responseData);
}
