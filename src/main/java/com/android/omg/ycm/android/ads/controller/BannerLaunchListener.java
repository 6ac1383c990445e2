/*
 * Turns paired events from the banner's expand, resize, landing-page and video states into flags
 * on AdBannerController, and BannerRunContent checks those flags before refreshing. Each Parse
 * callback raises its own flag, and the matching Resume callback clears only that flag and calls
 * controller.resume. A refresh therefore stays skipped while any other flag is still set.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.util.LogUtil;

final class BannerLaunchListener implements AdBannerLaunchListener {
	private AdBannerController controller;

	BannerLaunchListener(AdBannerController controller) {
		this.controller = controller;
	}
	@Override
	public void bannerExpandParse() {
		LogUtil.addLog("bannerExpandParse");
		// The flag is a boolean, not a counter, so repeated Parse calls are undone by a single
		// Resume.
		controller.isExpandParse = true;
	}

	@Override
	public void bannerExpandResume() {
		LogUtil.addLog("bannerExpandResume");
		controller.isExpandParse = false;
		controller.resume();
	}

	@Override
	public void bannerLandingPageParse() {
		LogUtil.addLog("bannerLandingPageParse");
		controller.isLandingPageParse = true;
	}

	@Override
	public void bannerLandingPageResume() {
		LogUtil.addLog("bannerLandingPageResume");
		controller.isLandingPageParse = false;
		controller.resume();
	}

	@Override
	public void bannerPlayVideoParse() {
		LogUtil.addLog("bannerPlayVideoParse");
		controller.isPalyVideoParse = true;
	}

	@Override
	public void bannerPlayVideoResume() {
		LogUtil.addLog("bannerPlayVideoResume");
		controller.isPalyVideoParse = false;
		controller.resume();
	}

	@Override
	public void bannerResizeParse() {
		LogUtil.addLog("bannerResizeParse");
		controller.isResizeParse = true;
	}

	@Override
	public void bannerResizeResume() {
		LogUtil.addLog("bannerResizeResume");
		controller.isResizeParse = false;
		controller.resume();
	}

}
