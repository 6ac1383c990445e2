/*
 * Ties a banner controller to an activity's lifecycle: start attaches the activity and finish
 * detaches it, both under request code 101, which the constructor sets.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;

/**
 * 周期控制
 */
final class BannerLifecycleListener implements com.ixrilix.android.ads.listener.ActivityStateListener {
	final BannerController banner;
	
	public BannerLifecycleListener(
		final BannerController banner) {
		this.banner = banner;
		requestCode = 101;
	}
	
	int requestCode;

	@Override
	public final void onActivityStart(final Activity activity) {
		banner.attachActivity(activity, requestCode);
	}

	@Override
	public final void onActivityFinish(final Activity activity) {
		banner.detachActivity(requestCode);
	}
}
