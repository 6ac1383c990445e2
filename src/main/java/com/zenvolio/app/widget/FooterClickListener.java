/*
 * Handles taps on a RefreshListWidget footer: when a load-more listener is set and nothing is
 * loading, it switches the footer with updateFooter(1) and then asks for more.
 */
package com.zenvolio.app.widget;

import android.view.View;

/**
 * 点击底部加载更多(或出错后重试)
 */
final class FooterClickListener implements View.OnClickListener {

	final RefreshListWidget listWidget;

	FooterClickListener(RefreshListWidget listWidget) {
		this.listWidget = listWidget;
	}

	@Override
	public final void onClick(View v) {
		if (listWidget.loadMoreListener != null && listWidget.loadState != RefreshListWidget.STATE_LOADING) {
			listWidget.updateFooter(1);
			listWidget.loadMoreListener.onLoadMore();
		}
	}
}
