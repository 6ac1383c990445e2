/*
 * On the first touch of a gesture on the video dialog, notifies the app, stores the touch position
 * and the milliseconds since showVideo on the controller, and opens the ad's click URL.
 */
package com.android.omg.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;

final class VideoTouchListener implements AdOnTouchListener {
	private AdVideoController controller;

	VideoTouchListener(AdVideoController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (controller.mControllerListener != null) {
				controller.mControllerListener.onClickVideo();
			}
			controller.pst = event.getX() + ","
					+ event.getY();
			controller.dts = String.valueOf(System.currentTimeMillis()
					- controller.beginShowTime);
			// Unlike ItstTouchListener, this opens the click URL for every creative type;
			// onClickVideo ignores an empty URL.
			controller.onClickVideo(controller.mData.getClickUrl());
		}
		return false;
	}
}
