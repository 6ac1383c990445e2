/*
 * Relays the interstitial close event to the controller's callback, and does nothing when no
 * callback is set.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.InterstitialCloseListener;

/**
 * 关闭
 */
final class CloseListener implements InterstitialCloseListener {
	final InterstitialController controller;
	
	CloseListener(
		final InterstitialController controller) {
		this.controller = controller;
	}

    @Override
    public final void onClose() {
        if (controller.callback != null) {
            controller.callback.onCloseItst();
        }
    }
}
