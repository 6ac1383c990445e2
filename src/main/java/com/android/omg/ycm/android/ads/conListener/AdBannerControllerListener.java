/*
 * Callbacks an app registers through AdBannerController.setAdBannerControllerListener for banner
 * receive, failure and click events.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdBannerControllerListener {
	public abstract void onBannerReceived();

	public abstract void onBannerFailedToReceiveAd();
	@Deprecated
	public abstract void onClickBanner();
}
