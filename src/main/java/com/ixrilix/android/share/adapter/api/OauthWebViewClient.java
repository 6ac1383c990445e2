/*
 * Watches the OAuth WebView for a navigation to the adapter's redirect URI, takes the
 * authorization code from that URL's query, and hands it to a background token request. A missing
 * or empty code ends the flow as a failure with code "6" instead.
 */
package com.ixrilix.android.share.adapter.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.share.ui.LoadTimer;

final class OauthWebViewClient extends WebViewClient {
	final SinaApiAdapter sinaApiAdapter;

	OauthWebViewClient(SinaApiAdapter sinaApiAdapter) {
		this.sinaApiAdapter = sinaApiAdapter;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(this.sinaApiAdapter.redirect_uri)) {
			// Stops loading so the WebView does not go on to load the redirect target.
			this.sinaApiAdapter.oauthWebView.stopLoading();
			String code = Uri.parse(url).getQueryParameter("code");
			if (this.sinaApiAdapter.oauthDialog != null) {
				this.sinaApiAdapter.oauthDialog.setFinished(true);
			}
			if (TextUtils.isEmpty(code)) {
				this.sinaApiAdapter.sendOAuthAndShareFinish(false, "", "", -1,
						"6", "authorize return code is null");
				return;
			}
			LoadTimer.showMessage("正在登陆...", this.sinaApiAdapter.activity, 1,
					true);
			// The token request runs off the UI thread; the login message shown just above covers
			// the wait.
			new AccessTokenThread(this, code).start();
		}
	}
}
