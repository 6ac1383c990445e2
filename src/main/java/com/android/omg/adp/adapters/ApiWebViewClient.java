/*
 * Ties the API banner's WebView to its adapter: a finished page is reported as a successful
 * request, and every link navigation goes to APIAdapter.openLink instead of loading inside the
 * banner.
 */
package com.android.omg.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * API横幅：页面加载完成即请求成功，点击的链接在OmgWebView中打开
 */
final class ApiWebViewClient extends WebViewClient {

	private final APIAdapter adapter;

	ApiWebViewClient(APIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		APIAdapter.notifyRequestResult(adapter, true, view);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		APIAdapter.openLink(adapter, view.getContext(), url);
		// Returning true keeps the banner WebView on the ad page.
		return true;
	}
}
