/*
 * Web view client for a ControllerDialog. When a page finishes loading, it notifies the dialog's
 * page listener if one is set, then hides the progress view.
 */
package com.ixrilix.android.ads.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageFinishedClient extends WebViewClient {
	final ControllerDialog dialog;

	PageFinishedClient(ControllerDialog controllerdialog) {
		this.dialog = controllerdialog;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		if (this.dialog.pageListener != null)
			this.dialog.pageListener.onPageLoaded();
		this.dialog.progressView.hide();
	}
}
