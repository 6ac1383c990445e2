/*
 * Receives the screen orientation so the share dialog can lay out its grid.
 */
package com.ixrilix.android.ads.views;

/**
 * 分享对话框的回调：屏幕方向
 */
interface ShareCallback {
	void onCallback(int orientation);
}
