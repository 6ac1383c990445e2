/*
 * Wraps the adapter's showOauthShare call as a Runnable so another thread can run it later.
 */
package com.ixrilix.android.share.adapter.api;

final class ShowOauthShareRunnable implements Runnable {

	final SinaApiAdapter sinaApiAdapter;

	ShowOauthShareRunnable(SinaApiAdapter sinaApiAdapter) {
		this.sinaApiAdapter = sinaApiAdapter;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.showOauthShare();
	}
}
