/*
 * Relays landing page open and close events first to the controller's dialog and then to the app's
 * ad listener, skipping whichever is null. The finish event goes only to the ad listener, because
 * the dialog has no matching callback here.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.FullScreenStateListener;

final class FullScreenListener implements FullScreenStateListener {

    InterstitialAd controller;

    FullScreenListener(InterstitialAd c) {
	controller=c;
    }
    
    @Override
    public final void onLandPageOpen() {
	if (controller.dialog != null) {
	    controller.dialog.onLandPageStart();
	}
	if (controller.adListener != null)
	    controller.adListener.onStartFullScreenLandPage();
    }

    @Override
    public final void onLandPageClose() {
	if (controller.dialog != null) {
	    controller.dialog.onLandPageEnd();
	}
	if (controller.adListener != null)
	    controller.adListener.onEndFullScreenLandpage();

    }

    @Override
    public final void onFinish() {
	if (controller.adListener != null)
	    controller.adListener.onFinishFullScreenAd();
    }
}
