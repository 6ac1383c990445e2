/*
 * Drives the page in normal mode. URLs the host can open externally go out, and any other URL
 * loads in place. Loading shows the stop button. A finished page updates the toolbar and runs the
 * host's page-finish step.
 */
package com.android.omg.adview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 普通模式：系统处理的网址(电话、市场、音视频)交给系统，加载时显示停止按钮，加载完成后更新按钮并报告点击
 */
final class SimpleWebViewClient extends WebViewClient {

	private final OmgWebView webView;

	SimpleWebViewClient(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A result of -1 means the host did not open the URL externally, so it loads here.
		if (webView.tryOpenExternal(url) == -1) {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.showPauseButton();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		webView.updateWebViewButtons();
		// finishPage runs on every finished load, redirects included, and always after the buttons
		// are updated.
		webView.finishPage();
	}
}
