/*
 * When the AdItstController's web view finishes loading, reports the show event, tells the app the
 * ad is displayed, and records beginShowTime, which ItstTouchListener subtracts from the touch
 * time to get dts.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class ItstWebLoadedListener implements AdWebViewLoadedListener {
    private AdItstController controller;

    ItstWebLoadedListener(AdItstController controller) {
        this.controller = controller;
    }

    public final void onWebViewLoadFinished() {
        if (this.controller.mAdItstTrackListener != null) {
            this.controller.mAdItstTrackListener.onItstShow();
        }
        if (this.controller.mControllerListener != null) {
            this.controller.mControllerListener.onDisplayItst();
        }
        this.controller.beginShowTime = System.currentTimeMillis();
    }
}
