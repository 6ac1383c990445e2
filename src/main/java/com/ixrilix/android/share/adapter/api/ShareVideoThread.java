/*
 * Runs the adapter's text-and-image-URL share with the given text on its own background thread
 * when started.
 */
package com.ixrilix.android.share.adapter.api;

final class ShareVideoThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareVideoThread(SinaApiAdapter sinaApiAdapter, String text) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.text = text;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareTextAndImgUrl(this.text);
	}
}
