/*
 * Declares no methods of its own; every member comes from IBaseView.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.ui.base.IBaseView;

public interface IAboutView extends IBaseView {
}
