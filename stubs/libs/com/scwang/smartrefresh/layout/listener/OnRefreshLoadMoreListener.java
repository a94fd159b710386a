/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: told when the user pulls the
 * content down (refresh) or reaches / pulls past its end (load more).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
