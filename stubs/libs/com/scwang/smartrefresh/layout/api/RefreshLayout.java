/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the refresh layout as handed to the
 * OnRefreshLoadMoreListener callbacks.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
