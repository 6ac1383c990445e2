/*
 * Callbacks an app registers through AdItstController.setAdItstControllerListener for receive,
 * failure, display, close and click.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdItstControllerListener {
	public abstract void onReceivedItstAd();

	public abstract void onFailedToReceiveItstAd();

	public abstract void onDisplayItst();

	public abstract void onCloseItst();

	public abstract void onClickItst();
}
