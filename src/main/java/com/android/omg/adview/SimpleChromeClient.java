/*
 * Forwards each WebView progress value, from 0 to 100, unchanged to the host's bottom bar.
 */
package com.android.omg.adview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 普通模式：页面加载进度显示在进度条上
 */
final class SimpleChromeClient extends WebChromeClient {

	private final OmgWebView webView;

	SimpleChromeClient(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		webView.bottomBar.setProgress(progress);
	}
}
