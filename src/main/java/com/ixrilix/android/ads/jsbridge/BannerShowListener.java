/*
 * When the banner is displayed, notifies the controller's state listener if one is set and records
 * the display time in the controller's showTime.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.ShowListener;

final class BannerShowListener implements ShowListener {

    BannerController controller;

    BannerShowListener(BannerController c) {
	controller = c;
    }

    @Override
    public final void onShow() {

	if (controller.listener != null) {
	    controller.listener.onDisplay();
	}
	controller.showTime=System.currentTimeMillis();
    }
}
