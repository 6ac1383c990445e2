/*
 * Timer callback that reloads the banner only while it is running and no pause flag is set, then
 * schedules the next refresh.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.core.RefreshListener;

/**
 * 定时刷新
 */
final class BannerReadyListener implements RefreshListener {
	final BannerController banner;
	
	BannerReadyListener(
		final BannerController banner) {
		this.banner = banner;
	}

	@Override
	public final void onRefresh() {
        if (banner.running 
        	&& !banner.pausedByLandingPage 
        	&& !banner.pausedByExpand 
        	&& !banner.pausedByResize 
        	&& !banner.pausedByVideo
        	&& !banner.paused) {
            // 初始化一下
            banner.reset();
            banner.loadAd();
            // A server value of -1 stops rescheduling. A positive value such as 30 replaces
            // refreshInterval before scheduling, and 0 keeps the previous interval.
            if (banner.serverRefreshInterval != -1) {
                if (banner.serverRefreshInterval > 0) {
                    banner.refreshInterval = banner.serverRefreshInterval;
                }

                if (banner.refreshTimer != null) {
                    banner.refreshTimer.schedule(banner.refreshInterval);
                }
            }
        }
	}
}
