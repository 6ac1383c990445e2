/*
 * Turns browser actions into fixed track codes on the controller. Opening also tells the
 * controller the browser opened, with code -1, and closing calls onBrowserClosed(0) without
 * sending any track.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;

import com.ixrilix.android.ads.listener.BrowserActionListener;

final class TrackListener implements BrowserActionListener {

    /**
     * Set by the constructor; no method in this class reads it.
     */
    int trackId = 0;
    
    AdBase controller;

    public TrackListener(AdBase c, int id) {
	controller = c;
	trackId = id;
    }

    @Override
    public final void onBack() {
	controller.track(263);
    }

    @Override
    public final void onOpen(Activity activity) {
	controller.track(268);
	controller.onBrowserOpened(activity, -1);
    }

    @Override
    public final void onForward() {
	controller.track(264);
    }

    @Override
    public final void onRefresh() {
	controller.track(265);
    }

    @Override
    public final void onStop() {
	controller.track(266);
    }

    @Override
    public final void onOpenWithSystem() {
	controller.track(267);
    }

    @Override
    public final void onClose() {
	controller.onBrowserClosed(0);
    }
}
