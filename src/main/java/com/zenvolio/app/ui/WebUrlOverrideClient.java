package com.zenvolio.app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebUrlOverrideClient extends WebViewClient {

	final WebActivity webActivity;

	WebUrlOverrideClient(WebActivity webactivity) {
		webActivity = webactivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return true;
	}
}
