/*
 * Extends IBaseView with one callback receiving a GetOptionsCertificateRespBean result.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetOptionsCertificateRespBean;
import com.lanrovo.app.html.ui.base.IBaseView;

public interface IOptionsCertificateView extends IBaseView {
    void getCertificateFinish(GetOptionsCertificateRespBean responseData);
}
