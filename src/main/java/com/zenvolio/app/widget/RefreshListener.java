/*
 * Callback a view calls when the user asks for a refresh.
 */
package com.zenvolio.app.widget;

public interface RefreshListener {
	void onRefresh();
}
