/*
 * On display, notifies the click listener and then the app's ad listener, each only if set. It
 * then stamps showTime, which TouchListener subtracts from the touch time to get the click delay.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.ShowListener;

final class FullScreenShowListener implements ShowListener {

    InterstitialAd controller;

    FullScreenShowListener(InterstitialAd c) {
	controller = c;
    }

    @Override
    public final void onShow() {

	if (controller.clickListener != null) {
	    controller.clickListener.onDisplay();
	}

	if (controller.adListener != null) {
	    controller.adListener.onDisplayFullScreenAd();
	}
	controller.showTime = System.currentTimeMillis();
    }
}
