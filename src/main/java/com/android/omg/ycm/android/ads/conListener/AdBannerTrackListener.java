/*
 * Banner tracking callbacks, covering show, expand, resize, video, landing page, area clicks, and
 * picture, calendar, call, SMS and mail actions; AdBannerController sets its implementation on
 * AdContentView and fires onBannerOpenLandingPage after starting a landing page.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdBannerTrackListener {
	public abstract void onBannerShow();

	public abstract void onBannerExpand();

	public abstract void onBannerResize();

	public abstract void onBannerOpenVideo();

	public abstract void onBannerOpenLandingPage();

	public abstract void onBannerAreaClickConfirm();

	public abstract void onBannerAreaClickCancle();

	public abstract void onBannerInAreaClick();

	public abstract void onBannerOutAreaClick();

	public abstract void onBannerStorePicture();

	public abstract void onBannerCreateCalendar();

	public abstract void onBannerCall();

	public abstract void onBanneSms();

	public abstract void onBanneMail();
}
