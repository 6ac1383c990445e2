/*
 * A background thread that refreshes the video countdown text once a second until the activity
 * finishes or the video view is gone. The text itself is set on the UI thread through uiHandler.
 */
package com.android.omg.adview;

/**
 * 视频播放时每秒显示剩余的秒数
 */
final class ProgressUpdater extends Thread {

	private final OmgWebView webView;

	ProgressUpdater(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		while (!webView.isFinishing() && webView.videoView != null) {
			webView.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (webView.videoView != null && webView.videoView.getDuration() > 0) {
						// The remaining time is truncated to whole seconds. For example, a
						// duration of 15000 ms at position 3500 ms gives 11500 / 1000 = 11. A
						// position past the duration shows as 0.
						int left = (webView.videoView.getDuration() - webView.videoView.getCurrentPosition()) / 1000;
						webView.videoTitleView.setText(" 广告 " + Math.max(0, left) + " 秒 ");
					}
				}
			});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once. It does not wait for the loop check.
				return;
			}
		}
	}
}
