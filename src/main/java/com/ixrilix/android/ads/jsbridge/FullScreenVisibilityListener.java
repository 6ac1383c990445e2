/*
 * When the config is ready, loads the ad only if loadRequested is already set; readiness by itself
 * never starts a load.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.model.ReadyListener;

final class FullScreenVisibilityListener implements ReadyListener {

    InterstitialAd controller;

    FullScreenVisibilityListener(InterstitialAd c) {
	controller = c;
    }

    @Override
    public final void onReady() {
	if (controller.loadRequested)
	    controller.loadAd();
    }

}
