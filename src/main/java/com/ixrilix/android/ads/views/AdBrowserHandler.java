/*
 * Runs AdBrowserView actions by message code: 0 updates the menu, 1 shows the web view's controls
 * and 2 hides them. Codes 1 and 2 are skipped while webView is null, and other codes do nothing.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

/**
 * 内部Handler
 */
final class AdBrowserHandler extends Handler {
	final AdBrowserView browserView;

	AdBrowserHandler(AdBrowserView browserview) {
		super();
		this.browserView = browserview;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			this.browserView.updateMenu();
		} else if (message.what == 1) {
			if (this.browserView.webView != null) {
				this.browserView.webView.showControls();
			}
		} else if (message.what == 2) {
			if (this.browserView.webView != null) {
				this.browserView.webView.hideControls();
			}
		}
	}
}
