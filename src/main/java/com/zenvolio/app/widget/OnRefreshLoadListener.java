package com.zenvolio.app.widget;

/**
 * 下拉刷新和加载更多
 */
public interface OnRefreshLoadListener extends RefreshListener, LoadMoreListener {
}
