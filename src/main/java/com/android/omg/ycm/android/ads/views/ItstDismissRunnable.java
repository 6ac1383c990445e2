/*
 * Runnable that dismisses the Itst dialog, for use wherever a dismiss action is expected.
 */
package com.android.omg.ycm.android.ads.views;

final class ItstDismissRunnable implements Runnable {
	
	private ItstDialog dialog;
	
	ItstDismissRunnable(ItstDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}

}
