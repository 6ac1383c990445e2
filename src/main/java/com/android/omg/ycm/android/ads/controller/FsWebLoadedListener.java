/*
 * When the AdFsController's web view finishes loading, reports the show event through the track
 * listener, tells the app the ad is displayed, and records beginShowTime; each listener is skipped
 * when null.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class FsWebLoadedListener implements AdWebViewLoadedListener {
    private AdFsController controller;

    FsWebLoadedListener(AdFsController controller) {
        this.controller = controller;
    }

    public final void onWebViewLoadFinished() {
        if (this.controller.mAdFsTrackListener != null) {
            this.controller.mAdFsTrackListener.onFsShow();
        }
        if (this.controller.mControllerListener != null) {
            this.controller.mControllerListener.onDisplayFullScreenAd();
        }
        // Taken after both callbacks, so time spent in them is not counted from display.
        this.controller.beginShowTime = System.currentTimeMillis();
    }
}
