/*
 * When run, closes the ad through the controller of the AdDialog's ad view.
 */
package com.ixrilix.android.ads.views;

final class CloseRunnable implements Runnable {
	final AdDialog dialog;

	CloseRunnable(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public final void run() {
		dialog.adView.getController().close();
	}
}
