/*
 * Fs tracking callbacks; AdFsController fires onFsOpenLadingPage after starting a landing page.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdFsTrackListener {
	public abstract void onFsShow();

	public abstract void onFsEnd();

	public abstract void onFsOpenLadingPage();
    public abstract void onFsCustomClose();

}
