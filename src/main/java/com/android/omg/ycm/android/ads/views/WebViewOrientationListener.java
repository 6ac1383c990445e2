/*
 * Orientation listener for the ad web view that reacts to changes in the configuration's
 * orientation. On a real change it updates lastOrientation and calls onOrientationChange.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 监听方向变化
 */
final class WebViewOrientationListener extends OrientationEventListener {
    private AdWebView webView;

    WebViewOrientationListener(AdWebView webView, Context context) {
        super(context);
        this.webView = webView;
    }

    @Override
    public final void onOrientationChanged(int newOrientation) {
        int resetOrientation = webView.context.getResources().getConfiguration().orientation;
        if (resetOrientation != webView.lastOrientation) {
            // Recording and notifying happen under one lock on this listener, so the two steps run
            // together.
            synchronized (this) {
                webView.lastOrientation = resetOrientation;
                webView.onOrientationChange(resetOrientation);
            }
        }
    }

}
