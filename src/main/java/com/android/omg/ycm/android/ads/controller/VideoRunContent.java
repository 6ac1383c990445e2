/*
 * Fetches a video ad once when the AdVideoController is running; it does not reschedule itself, so
 * each run gives at most one fetch.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.base.RunContent;

final class VideoRunContent implements RunContent{
	private AdVideoController controller;
	VideoRunContent(AdVideoController controller){
		this.controller = controller;
	}
	@Override
	public void run() {
		if(controller.isRun){
			controller.fetchAd();
		}
	}

}
