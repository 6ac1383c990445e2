/*
 * Ties an interstitial controller to an activity's lifecycle: start attaches the activity and
 * finish detaches it, both under request code 103 (the banner uses 101).
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;

/**
 * 周期控制
 */
final class InterstitialLifecycleListener implements com.ixrilix.android.ads.listener.ActivityStateListener {
	final InterstitialController controller;
	
	public InterstitialLifecycleListener(
		final InterstitialController controller) {
		this.controller = controller;
		requestCode = 103;
	}
	
	int requestCode;

	@Override
	public final void onActivityStart(final Activity activity) {
		controller.attachActivity(activity, requestCode);
	}

	@Override
	public final void onActivityFinish(final Activity activity) {
		controller.detachActivity(requestCode);
	}
}
