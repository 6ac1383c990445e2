/*
 * Callbacks an app registers through AdFsController.setAdFsControllerListener covering receive,
 * failure, display, finish, click, and the start and end of the landing page.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdFsControllerListener {
	public abstract void onFsReceived();

	public abstract void onFsFailedToReceiveAd();

	public abstract void onDisplayFullScreenAd();

	public abstract void onFinishFullScreenAd();

	public abstract void onClickFullScreenAd();

	public abstract void onStartFullScreenLandPage();

	public abstract void onEndFullScreenLandpage();
}
