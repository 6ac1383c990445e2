/*
 * Relays interstitial event callbacks 65 through 73 to InterstitialController.reportEvent, each
 * passing the number in its method name unchanged. Nothing is checked or buffered here, so every
 * callback reports at once.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.InterstitialEventListener;

/**
 * 事件码上报
 */
final class ControlCodeListener implements InterstitialEventListener {
	/**
	 * Every method uses this reference without a check, so it must be non-null before any event
	 * fires.
	 */
	final InterstitialController controller;
	
	ControlCodeListener(
		final InterstitialController controller) {
		this.controller = controller;
	}

    @Override
    public final void onEvent65() {
        controller.reportEvent(65);
    }

    @Override
    public final void onEvent66() {
        controller.reportEvent(66);
    }

    @Override
    public final void onEvent67() {
        controller.reportEvent(67);
    }

    @Override
    public final void onEvent68() {
        controller.reportEvent(68);
    }

    @Override
    public final void onEvent69() {
        controller.reportEvent(69);
    }

    @Override
    public final void onEvent70() {
        controller.reportEvent(70);
    }

    @Override
    public final void onEvent71() {
        controller.reportEvent(71);
    }

    @Override
    public final void onEvent72() {
        controller.reportEvent(72);
    }

    @Override
    public final void onEvent73() {
        controller.reportEvent(73);
    }
}
