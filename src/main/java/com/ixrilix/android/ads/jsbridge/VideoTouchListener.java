/*
 * Touch handler for video ads: on finger-down it notifies the callback, records the tap position
 * and milliseconds since display, then opens the click URL through a static VideoController
 * helper. It returns false, so the touch is not consumed.
 */
package com.ixrilix.android.ads.jsbridge;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.OnAdTouchListener;

/**
 * 广告点击
 */
final class VideoTouchListener implements OnAdTouchListener {
	final VideoController video;
	
	VideoTouchListener(
		final VideoController video) {
		this.video = video;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (video.callback != null) {
                video.callback.onClickVideo();
            }
            video.clickPosition = new StringBuilder(String.valueOf(event.getX())).append(",").append(event.getY()).toString();
            video.clickDelay = String.valueOf(System.currentTimeMillis() - video.displayTime);
            // Runs for any material type and needs a non-null adInfo.
            VideoController.access$3100(video, video.adInfo.getClickUrl());

		}
		return false;
	}
}
