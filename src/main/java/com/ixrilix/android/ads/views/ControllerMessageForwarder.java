/*
 * Passes every message code to the ControllerDialog's ad view as a text event, so code 3 becomes
 * sendEvent("3"). Messages are dropped while adView is null.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ControllerMessageForwarder extends Handler {
    final ControllerDialog dialog;

    ControllerMessageForwarder(ControllerDialog controllerdialog) {
        this.dialog = controllerdialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (dialog.adView != null)
            dialog.adView.sendEvent(String.valueOf(message.what));
    }
}
