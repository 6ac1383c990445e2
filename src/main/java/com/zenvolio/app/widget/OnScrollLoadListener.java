/*
 * Listener type that XScrollView takes, with both callbacks from OnRefreshLoadListener and nothing
 * added.
 */
package com.zenvolio.app.widget;

public interface OnScrollLoadListener extends OnRefreshLoadListener {
}
