/*
 * Routes playback events from the video dialog and OmgWebView: start, finish and playback failure
 * go to the app's listener, while landing-page pause and resume go to the controller's dialog.
 * Each target is null-checked because the dialog exists only after showVideo and the app listener
 * is optional.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdVideoLaunchListener;

final class VideoLaunchListener implements AdVideoLaunchListener {
	private AdVideoController controller;

	VideoLaunchListener(AdVideoController controller) {
		this.controller = controller;
	}

	@Override
	public void videoFailedToPlay() {
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onFailedToPlayVideoAd();
		}
	}

	@Override
	public void videoFinish() {
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onFinishVideo();
		}
	}

	@Override
	public void videoLandingPageParse() {
		if (controller.dialog != null) {
			controller.dialog.parseVideo();
		}
	}

	@Override
	public void videoLandingPageResume() {
		if (controller.dialog != null) {
			controller.dialog.resumeVideo();
		}
	}

	@Override
	public void videoPlay() {
		if (controller.mControllerListener != null) {
			controller.mControllerListener.onPlayVideoAd();
		}
	}

}
