/*
 * Maps messages for a ControllerDialog onto its ad view: code 0 shows the controls and code 1
 * hides them. Nothing happens while adView is null, and every message then goes to the base
 * handler.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ControllerHandler extends Handler {
    final ControllerDialog dialog;

    ControllerHandler(ControllerDialog controllerdialog) {
        this.dialog = controllerdialog;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            if (dialog.adView != null)
                dialog.adView.showControls();
        } else
        if (message.what == 1 && dialog.adView != null)
            dialog.adView.hideControls();
        super.handleMessage(message);
    }
}
