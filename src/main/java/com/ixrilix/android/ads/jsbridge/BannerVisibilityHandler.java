/*
 * Handler that pauses the banner view's content on what 0 and resumes it on what 1; every message
 * also goes to the base handler.
 */
package com.ixrilix.android.ads.jsbridge;

import android.os.Handler;
import android.os.Message;

/**
 * 暂停/恢复广告视图
 */
final class BannerVisibilityHandler extends Handler {
	final BannerController banner;
	
	BannerVisibilityHandler(
		final BannerController banner) {
		this.banner = banner;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 0) {
			banner.bannerView.pauseContent();
		} else if (msg.what == 1) {
			banner.bannerView.resumeContent();
		}
		super.handleMessage(msg);
	}
}
