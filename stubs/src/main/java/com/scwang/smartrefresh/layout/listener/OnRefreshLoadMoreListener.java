/*
 * Stand-in for OnRefreshLoadMoreListener of SmartRefreshLayout 1.x
 * (com.scwang.smartrefresh:SmartRefreshLayout), which no package registry serves.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
