/*
 * Forwards touches on the full-screen dialog to its ad touch listener and returns that listener's
 * result; without a listener the touch is not consumed.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class FsTouchListener implements View.OnTouchListener {
	
	private FsDialog dialog;
	
	FsTouchListener(FsDialog fd) {
		this.dialog = fd;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent e) {
		if(dialog.mAdOnTouchListener != null) {
			return dialog.mAdOnTouchListener.onTouch(view, e);
		}
		return false;
	}

}
