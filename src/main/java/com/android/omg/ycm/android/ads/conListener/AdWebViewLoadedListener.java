/*
 * No-argument load-finished callback that each controller here sets on its content view or dialog.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdWebViewLoadedListener {
	public abstract void onWebViewLoadFinished();
}
