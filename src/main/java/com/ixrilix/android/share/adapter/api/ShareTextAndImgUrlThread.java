/*
 * Runs the adapter's text-and-image-URL share for the given text on its own background thread when
 * started.
 */
package com.ixrilix.android.share.adapter.api;

final class ShareTextAndImgUrlThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareTextAndImgUrlThread(SinaApiAdapter sinaApiAdapter, String text) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.text = text;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareTextAndImgUrl(this.text);
	}
}
