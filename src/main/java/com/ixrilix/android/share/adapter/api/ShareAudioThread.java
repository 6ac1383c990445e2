/*
 * Runs the adapter's text-and-image share with the given text on its own background thread.
 */
package com.ixrilix.android.share.adapter.api;

final class ShareAudioThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareAudioThread(SinaApiAdapter sinaApiAdapter, String text) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.text = text;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareTextAndImg(this.text);
	}
}
