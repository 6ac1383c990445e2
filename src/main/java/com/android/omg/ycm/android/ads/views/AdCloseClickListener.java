/*
 * Click listener that closes the ad through the MRAID interface held by the message handler it was
 * given.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.View;

final class AdCloseClickListener implements View.OnClickListener {
    private AdMessageHandler handler;

    AdCloseClickListener(AdMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        this.handler.mraidInterface.close();
    }
}
