package com.ixrilix.android.share.adapter.api;

/**
 * Runs shareText with the given text on a separate thread.
 */
final class ShareTextThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareTextThread(SinaApiAdapter sinaApiAdapter2, String text2) {
		this.sinaApiAdapter = sinaApiAdapter2;
		this.text = text2;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareText(this.text);
	}
}
