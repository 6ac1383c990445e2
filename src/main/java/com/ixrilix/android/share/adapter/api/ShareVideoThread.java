package com.ixrilix.android.share.adapter.api;

/**
 * Video sharing makes the same shareTextAndImgUrl call as ShareTextAndImgUrlThread.
 */
final class ShareVideoThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareVideoThread(SinaApiAdapter sinaApiAdapter2, String text2) {
		this.sinaApiAdapter = sinaApiAdapter2;
		this.text = text2;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareTextAndImgUrl(this.text);
	}
}
