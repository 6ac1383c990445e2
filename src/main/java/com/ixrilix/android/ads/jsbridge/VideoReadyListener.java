/*
 * Refresh callback that loads a video ad only while the controller is running; it schedules no
 * further refresh itself.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.core.RefreshListener;

/**
 * 刷新时加载广告
 */
final class VideoReadyListener implements RefreshListener {
	final VideoController video;
	
	VideoReadyListener(
		final VideoController video) {
		this.video = video;
	}

	@Override
	public final void onRefresh() {
		if (video.running) {
			video.loadAd();
		}
	}
}
