/*
 * Forwards video playback events 206, 208, 209 and 217 to the controller's reportEvent, each with
 * the number in its method name.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.VideoEventListener;

/**
 * 播放控制
 */
final class VideoPlaybackListener implements VideoEventListener {
	final VideoController video;
	
	VideoPlaybackListener(
		final VideoController video) {
		this.video = video;
	}

	@Override
	public final void onEvent206() {
		video.reportEvent(206);
	}

	@Override
	public final void onEvent217() {
		video.reportEvent(217);
	}

	@Override
	public final void onEvent209() {
		video.reportEvent(209);
	}

	@Override
	public final void onEvent208() {
		video.reportEvent(208);
	}
}
