/*
 * Runs the access-token request for an authorization code on a background thread, away from the
 * WebView callback that creates it.
 */
package com.ixrilix.android.share.adapter.api;

final class AccessTokenThread extends Thread {
	private final String authCode;
	final OauthWebViewClient oauthClient;

	AccessTokenThread(OauthWebViewClient oauthClient, String authCode) {
		this.oauthClient = oauthClient;
		this.authCode = authCode;
	}

	@Override
	public final void run() {
		this.oauthClient.sinaApiAdapter.getAccessToken(this.authCode);
	}
}
