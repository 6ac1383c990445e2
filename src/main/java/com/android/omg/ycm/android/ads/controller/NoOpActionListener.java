/*
 * Implements both OnActionListener callbacks with empty bodies, for places that need a listener
 * that does nothing.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;

import com.android.omg.ycm.android.ads.listener.OnActionListener;

final class NoOpActionListener implements OnActionListener {
    public NoOpActionListener() {
    }

    public final void OnJSInit(Activity activity) {
    }

    public final void OnShare(Activity activity) {
    }
}
