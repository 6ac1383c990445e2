/*
 * Maps each full-screen action callback (close, skip, play start, play end) to a fixed numeric
 * code and passes it to the InterstitialAd controller's track method.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.FullScreenActionListener;

final class FullScreenAdListener implements FullScreenActionListener {

    InterstitialAd controller;

    FullScreenAdListener(InterstitialAd c) {
	controller = c;
    }

    @Override
    public final void onClose() {
	controller.track(216);
    }

    @Override
    public final void onSkip() {
	controller.track(214);
    }

    @Override
    public final void onPlayStart() {
	controller.track(211);
    }

    @Override
    public final void onPlayEnd() {
	controller.track(212);
    }
}
