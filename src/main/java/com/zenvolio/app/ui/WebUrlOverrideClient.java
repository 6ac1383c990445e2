package com.zenvolio.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebUrlOverrideClient extends WebViewClient {

	final WebActivity webActivity;

	WebUrlOverrideClient(WebActivity activity) {
		webActivity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Only pages of the opened site, which may call the bridge, load here; others open in the browser.
		Uri uri = Uri.parse(url);
		// String.valueOf turns a null current url into "null", whose host is null, so the link
		// then goes to the browser.
		if (uri.getHost() != null && uri.getHost().equals(Uri.parse(String.valueOf(webview.getUrl())).getHost())) {
			webview.loadUrl(url);
		} else {
			try {
				webActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Always true: the view never loads a link on its own, and same-host links are loaded
		// explicitly above.
		return true;
	}
}
