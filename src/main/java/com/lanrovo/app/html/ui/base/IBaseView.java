package com.lanrovo.app.html.ui.base;

/**
 * 所有页面接口（IXxxView）的父接口
 */
public interface IBaseView {
}
