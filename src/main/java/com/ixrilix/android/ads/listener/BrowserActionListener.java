/*
 * Callbacks for the landing-page browser's toolbar actions; only onOpen receives the hosting
 * Activity.
 */
package com.ixrilix.android.ads.listener;

import android.app.Activity;

/**
 * 落地页浏览器的操作
 */
public interface BrowserActionListener {
	void onBack();

	void onOpen(Activity activity);

	void onForward();

	void onRefresh();

	void onStop();

	void onOpenWithSystem();

	void onClose();
}
