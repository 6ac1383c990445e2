/*
 * Itst tracking callbacks; AdItstController sets its implementation on each dialog and fires
 * onItstOpenLandingPage after starting a landing page, the fallback path included.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdItstTrackListener {
	public abstract void onItstShow();

	public abstract void onItstOpenLandingPage();

	public abstract void onItstCustomClose();
    
	public abstract void onItstStorePicture();

	public abstract void onItstCreateCalendar();

	public abstract void onItstCall();

	public abstract void onItstSms();

	public abstract void onItstMail();
	
	public abstract void onItstOpenVideo();
}
