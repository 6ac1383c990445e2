package com.ixrilix.android.share.adapter.api;

/**
 * Audio sharing makes the same shareTextAndImg call as ShareTextAndImgThread.
 */
final class ShareAudioThread extends Thread {
	private final String text;
	final SinaApiAdapter sinaApiAdapter;

	ShareAudioThread(SinaApiAdapter sinaApiAdapter2, String text2) {
		this.sinaApiAdapter = sinaApiAdapter2;
		this.text = text2;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.shareTextAndImg(this.text);
	}
}
