/*
 * Declares the presenter type for ISettingView with no members beyond those of BasePresenter.
 */
package com.lanrovo.app.html.ui.presenter;

import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ISettingView;

public class SettingPresenter extends BasePresenter<ISettingView> {
}
