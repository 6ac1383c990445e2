/*
 * Routes video state changes: end-page and close requests go to the dialog when one exists, and
 * finish, play and play failure go to the callback when one is set. Nothing is stored here, so
 * each call is ignored when its target is null.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.OnVideoStateListener;

/**
 * 播放状态
 */
final class VideoStateListener implements OnVideoStateListener {
	final VideoController video;
	
	VideoStateListener(
		final VideoController video) {
		this.video = video;
	}

	@Override
	public final void onShowEndPage() {
		if (video.dialog != null) {
			video.dialog.showEndPage();
		}
	}

	@Override
	public final void onCloseRequested() {
		if (video.dialog != null) {
			video.dialog.close();
		}
	}

	@Override
	public final void onFinish() {
		if (video.callback != null) {
			video.callback.onFinishVideo();
		}
	}

	@Override
	public final void onPlay() {
		if (video.callback != null) {
			video.callback.onPlayVideoAd();
		}
	}

	@Override
	public final void onPlayFailed() {
		if (video.callback != null) {
			video.callback.onFailedToPlayVideoAd();
		}
	}
}
