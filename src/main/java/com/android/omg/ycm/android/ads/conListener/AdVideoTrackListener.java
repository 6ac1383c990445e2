/*
 * Tracking callbacks for video start, end, landing page opening and custom close.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdVideoTrackListener {
	public abstract void onVideoStart();

	public abstract void onVideoEnd();

	public abstract void onVideoOpenLandingPage();

	public abstract void onVideoCustomClose();
}
