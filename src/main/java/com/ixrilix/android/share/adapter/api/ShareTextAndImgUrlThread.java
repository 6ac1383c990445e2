package com.ixrilix.android.share.adapter.api;

/**
 * Runs shareTextAndImgUrl with the given text on a separate thread.
 */
final class ShareTextAndImgUrlThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareTextAndImgUrlThread(SinaApiAdapter sinaApiAdapter2, String text2) {
		this.sinaApiAdapter = sinaApiAdapter2;
		this.text = text2;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareTextAndImgUrl(this.text);
	}
}
