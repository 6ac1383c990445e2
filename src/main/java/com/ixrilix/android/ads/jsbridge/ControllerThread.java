/*
 * Calls the controller's fetchAd on a separate thread instead of the caller's.
 */
package com.ixrilix.android.ads.jsbridge;

final class ControllerThread extends Thread {

    AdBase controller;

    ControllerThread(AdBase c) {
	controller = c;
    }

    @Override
    public final void run() {
	controller.fetchAd();
    }
}
