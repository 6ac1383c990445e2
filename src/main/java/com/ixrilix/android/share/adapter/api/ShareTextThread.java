/*
 * Runs the adapter's plain text share for the given text on its own background thread when
 * started.
 */
package com.ixrilix.android.share.adapter.api;

final class ShareTextThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareTextThread(SinaApiAdapter sinaApiAdapter, String text) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.text = text;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareText(this.text);
	}
}
