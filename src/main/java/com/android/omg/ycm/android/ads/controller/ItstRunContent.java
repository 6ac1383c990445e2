/*
 * Fetches one ad when the AdItstController is running; unlike the banner run content it never
 * reschedules itself, so each run gives at most one fetch.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.base.RunContent;

final class ItstRunContent implements RunContent {
    private AdItstController controller;

    ItstRunContent(AdItstController controller) {
        this.controller = controller;
    }

    public final void run() {
        if (this.controller.isRun) {
            this.controller.fetchAd();
        }
    }
}
