/*
 * Callback a view uses to ask its owner to load more items.
 */
package com.zenvolio.app.widget;

public interface LoadMoreListener {
	void onLoadMore();
}
