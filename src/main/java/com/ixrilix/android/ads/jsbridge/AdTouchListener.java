/*
 * Touch handler for an interstitial ad: on each finger-down it notifies the controller's callback,
 * records the tap and its delay since display, and opens the click URL for image material. It
 * returns false, so the view still handles the touch.
 */
package com.ixrilix.android.ads.jsbridge;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.OnAdTouchListener;

/**
 * 广告点击
 */
final class AdTouchListener implements OnAdTouchListener {
	final InterstitialController controller;
	
	AdTouchListener(
		final InterstitialController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.callback != null) {
                controller.callback.onClickItst();
            }
            // Stored as "x,y" in view pixels, e.g. "12.5,40.0".
            controller.clickPosition = new StringBuilder(String.valueOf(event.getX())).append(",").append(event.getY()).toString();
            controller.clickDelay = String.valueOf(System.currentTimeMillis() - controller.displayTime);
            // Type is compared ignoring case, so "IMG" also opens the URL.
            if(controller.material.getType().equalsIgnoreCase("img")){
                controller.openTarget(controller.adInfo.getClickUrl());
            }

        }
		return false;
	}
}
