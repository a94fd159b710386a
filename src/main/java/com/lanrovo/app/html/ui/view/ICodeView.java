/*
 * Extends IBaseView with two callbacks, one for a GenCodeRespBean result and one for a
 * GenInviteCodeRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GenCodeRespBean;
import com.lanrovo.app.html.entity.resp.GenInviteCodeRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface ICodeView extends IBaseView {

    void genCodeFinish(GenCodeRespBean data);

    void genInviteCodeFinish(GenInviteCodeRespBean data);
}
