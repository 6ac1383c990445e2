/*
 * Runs one banner refresh cycle: when the controller is running and none of its five pause flags
 * is set, it clears the old data, fetches a new ad and reschedules itself on the run thread.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.base.RunContent;

final class BannerRunContent implements RunContent{
	private AdBannerController controller;
	BannerRunContent(AdBannerController adBannerController) {
		controller = adBannerController;
	}

	@Override
	public void run() {
		if (controller.isRun&&!controller.isLandingPageParse&&!controller.isExpandParse&&!controller.isResizeParse&&!controller.isPalyVideoParse&&!controller.isHiddenParse) {
			controller.resetData();
			controller.fetchAd();
			// userRefreshTime -1 stops rescheduling; a positive value such as 30 replaces
			// refreshTime; 0 keeps the current refreshTime.
			if(controller.userRefreshTime != -1) {
				if(controller.userRefreshTime > 0) {
					controller.refreshTime = controller.userRefreshTime;
				}
				if (controller.mRunThread != null) {
					controller.mRunThread.postRunable((controller.refreshTime));
				}
			}
		}
	}
}
