/*
 * Runnable that closes the ad through the Itst web view's MRAID interface when it runs.
 */
package com.android.omg.ycm.android.ads.views;

final class ItstMraidCloseRunnable implements Runnable {
	private ItstDialog dialog;
	
	ItstMraidCloseRunnable(ItstDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		dialog.mWebView.getMraidInterface().close();
	}

}
