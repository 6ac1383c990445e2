/*
 * RefreshListWidget with on/off switches, where the one listener is registered for refresh and for
 * loading more only while the matching switch is on.
 */
package com.zenvolio.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新、加载更多的列表
 */
public class XListView extends RefreshListWidget {

	private OnRefreshLoadListener listener = null;
	private boolean pullRefreshEnabled = false;
	private boolean loadMoreEnabled = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void enablePullRefresh() {
		pullRefreshEnabled = true;
		bindListener();
	}

	/**
	 * This only puts the base into auto mode, so the load-more listener stays unregistered until
	 * setLoadMoreEnabled(true) is called.
	 */
	public final void enableAutoLoadMore() {
		setAutoLoadMode();
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		bindListener();
	}

	public final void setListener(OnRefreshLoadListener listener) {
		this.listener = listener;
		bindListener();
	}

	public final void setRefreshTime(String time) {
		setLastUpdated(time);
	}

	public final void stopRefresh() {
		onRefreshComplete();
	}

	public final void stopLoadMore() {
		onLoadMoreComplete();
	}

	/**
	 * This runs again after every switch or listener change, so those calls may come in any order,
	 * and a switch that is off hands null to the base.
	 */
	private void bindListener() {
		setRefreshListener(pullRefreshEnabled ? listener : null);
		setLoadMoreListener(loadMoreEnabled ? listener : null);
	}
}
