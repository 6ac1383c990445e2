/*
 * Turns sensor angle callbacks into relayouts of a ShareDialog, but only when the configuration
 * orientation differs from the last one recorded.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationWatcher extends OrientationEventListener {
    final ShareDialog shareDialog;

    OrientationWatcher(ShareDialog shareDialog, Context context) {
        super(context);
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onOrientationChanged(int i) {
        int j = shareDialog.context.getResources().getConfiguration().orientation;

        if (j != this.shareDialog.lastOrientation) {
            synchronized (this) {
                try {
                    // A lastOrientation of -1 marks the first reading, which is recorded without a
                    // relayout. A failing relayout is printed and the new orientation is still
                    // stored, so it is not retried until the orientation changes again.
                    if (shareDialog.lastOrientation != -1) {
                        shareDialog.relayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareDialog.lastOrientation = j;
            }
        }
    }
}
