/*
 * Forwards browser open and close events to the InterstitialAd controller it was built with. Both
 * calls carry the fixed code held in requestCode, so the controller gets the same code on open and
 * on close.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;

import com.ixrilix.android.ads.listener.BrowserLifecycleListener;

final class ActivityLifecycleListener implements BrowserLifecycleListener {

    int requestCode = 102;

    InterstitialAd controller;
    
    public ActivityLifecycleListener(InterstitialAd c) {
	controller=c;
    }

    @Override
    public final void onOpen(Activity activity) {
	controller.onBrowserOpened(activity, requestCode);
    }

    @Override
    public final void onClose(Activity activity) {
	controller.onBrowserClosed(requestCode);
    }
}
