/*
 * Web view client for the full-screen dialog: when a page finishes loading, it notifies the load
 * listener and then starts the countdown timer.
 */
package com.android.omg.ycm.android.ads.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FsWebViewClient extends WebViewClient {

	private FsDialog dialog;
	
	FsWebViewClient(FsDialog fd) {
		this.dialog = fd;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(dialog.mAdWebLoadedListener != null) {
			dialog.mAdWebLoadedListener.onWebViewLoadFinished();
		}
		dialog.countDowntimer.start();
	}
}
