/*
 * Handles touches on the full-screen ad for the InterstitialAd controller.
 */
package com.ixrilix.android.ads.jsbridge;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.OnAdTouchListener;

final class TouchListener implements OnAdTouchListener {

    InterstitialAd controller;

    TouchListener(InterstitialAd c) {
	controller = c;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
	// Only action 0 (ACTION_DOWN) is handled. It reports a click, stores the touch point as "x,y"
	// and the milliseconds since showTime, and opens the click URL only for materials of type img.
	// Returning false leaves the event unconsumed.
	if (event.getAction() == 0) {
	    if (controller.adListener != null)
		controller.adListener.onClickFullScreenAd();

	    controller.clickPosition = event.getX() + "," + event.getY();

	    controller.clickDelay=""+(System.currentTimeMillis()-controller.showTime);
	    if(controller.material.getType().equalsIgnoreCase("img"))InterstitialAd.access$3100(controller, controller.adInfo.getClickUrl());
	}
	return false;
    }
}
