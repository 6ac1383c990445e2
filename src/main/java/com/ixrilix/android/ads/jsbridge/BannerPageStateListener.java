/*
 * Keeps four separate pause flags on the banner controller (landing page, expand, resize and
 * video), logging each change. Each pause callback sets its flag and each resume callback clears
 * it, then calls checkAndRefresh. BannerReadyListener reloads only when all four are clear, so
 * resuming from expand while a video is still paused keeps refresh blocked.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.util.LogUtil;

/**
 * 大状态判断
 */
final class BannerPageStateListener implements com.ixrilix.android.ads.callback.OnBannerStateListener {
	final BannerController banner;
	
	BannerPageStateListener(
		final BannerController banner) {
		this.banner = banner;
	}

    @Override
    public final void onLandingPagePause() {
        LogUtil.addLog("bannerLandingPageParse");
        banner.pausedByLandingPage = true;
    }

	@Override
	public final void onLandingPageResume() {
        LogUtil.addLog("bannerLandingPageResume");
        // Cleared before checkAndRefresh, so the check no longer sees this pause.
        banner.pausedByLandingPage = false;
		banner.checkAndRefresh();
	}

	@Override
	public final void onExpandPause() {
        LogUtil.addLog("bannerExpandParse");
        banner.pausedByExpand = true;
	}

	@Override
	public final void onExpandResume() {
        LogUtil.addLog("bannerExpandResume");
        banner.pausedByExpand = false;
		banner.checkAndRefresh();
	}

	@Override
	public final void onResizePause() {
        LogUtil.addLog("bannerResizeParse");
        banner.pausedByResize = true;
	}

	@Override
	public final void onResizeResume() {
        LogUtil.addLog("bannerResizeResume");
        banner.pausedByResize = false;
		banner.checkAndRefresh();
	}

	@Override
	public final void onPlayVideoPause() {
        LogUtil.addLog("bannerPlayVideoParse");
        banner.pausedByVideo = true;
	}

	@Override
	public final void onPlayVideoResume() {
        LogUtil.addLog("bannerPlayVideoResume");
        banner.pausedByVideo = false;
		banner.checkAndRefresh();
	}

}
