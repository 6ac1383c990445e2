/*
 * Receives fetch results for AdVideoController on the thread whose Looper it was created on: what
 * 1 carries an ad type and material, and what 2 signals failure. Only a material of type "prvd"
 * with a non-empty cPath is stored and reported as received. Every other case reports failure and
 * leaves the previous material in place.
 */
package com.android.omg.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.omg.ycm.android.ads.base.AdMaterial;

final class VideoHandler extends Handler {

	private AdVideoController controller;

	VideoHandler(AdVideoController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				String adType = bundle.getString("ad_type");
				AdMaterial ad = (AdMaterial) bundle
						.getSerializable("ad_material");

				if (adType != null && ad != null) {
					// The type check ignores case, so "PRVD" is accepted too.
					if (adType.equalsIgnoreCase("prvd")
							&& ad.getcPath() != null
							&& (ad.getcPath().length() > 0)) {
						controller.mAdMaterial = ad;
						if (controller.mControllerListener != null) {
							controller.mControllerListener.onVideoReceived();
						}
					} else {
						if (controller.mControllerListener != null) {
							controller.mControllerListener
							.onVideoFailedToReceiveAd();
						}
					}
				} else {
					if (controller.mControllerListener != null) {
						controller.mControllerListener
								.onVideoFailedToReceiveAd();
					}
				}
			} else if (msg.what == 2) {
				if (controller.mControllerListener != null) {
					controller.mControllerListener.onVideoFailedToReceiveAd();
				}
			}
		}
	}
}
