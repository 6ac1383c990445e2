/*
 * Turns four video callbacks into distinct event codes passed to controller.track;
 * onVideoOpenLandingPage also fires from onClickVideo once a landing page has been started.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdVideoTrackListener;

final class VideoTrackListener implements AdVideoTrackListener {

	private AdVideoController controller;

	VideoTrackListener(AdVideoController controller) {
		this.controller = controller;
	}

	@Override
	public void onVideoCustomClose() {
		controller.track(209);
	}

	@Override
	public void onVideoEnd() {
		controller.track(208);
	}

	@Override
	public void onVideoOpenLandingPage() {
		controller.track(206);
	}

	@Override
	public void onVideoStart() {
		controller.track(217);
	}

}
