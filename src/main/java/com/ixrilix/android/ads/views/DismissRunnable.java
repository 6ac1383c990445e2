/*
 * Dismisses the AdDialog when run, so dismissal can be posted to a handler or scheduled.
 */
package com.ixrilix.android.ads.views;

final class DismissRunnable implements Runnable {
	final AdDialog dialog;

	DismissRunnable(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
