/*
 * Handles page navigation and page-finish events for the landing page in browser mode. Each URL
 * goes first to the page's external-open check. When that check returns -1, the URL loads in the
 * same view.
 */
package com.android.omg.adview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 浏览器模式：系统处理的网址交给系统，其他在落地页中打开；加载完成后更新按钮
 */
final class AdWebViewClient extends WebViewClient {

	private final OmgWebView webView;

	AdWebViewClient(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView not to load the URL by itself. Only the explicit
		// loadUrl below navigates, so a URL handed to the system does not also open in the page.
		if (webView.tryOpenExternal(url) == -1) {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		webView.updateAdWebViewButtons();
	}
}
