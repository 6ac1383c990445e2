/*
 * On display, notifies the controller's display listener and callback, then stamps displayTime in
 * milliseconds; AdTouchListener subtracts it to get the click delay.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.OnAdDisplayListener;

/**
 * 显示
 */
final class DisplayListener implements OnAdDisplayListener {
	final InterstitialController controller;
	
	DisplayListener(
		final InterstitialController controller) {
		this.controller = controller;
	}

    @Override
    public final void onDisplay() {
        if (controller.displayListener != null) {
            controller.displayListener.onDisplay();
        }

        if (controller.callback != null) {
            controller.callback.onDisplayItst();
        }
        // Set after the callbacks, so they still see the previous value.
        controller.displayTime = System.currentTimeMillis();
    }

}
