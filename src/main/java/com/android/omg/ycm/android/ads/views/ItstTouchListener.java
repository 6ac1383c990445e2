/*
 * Forwards touches on the Itst dialog to its ad touch listener and returns that listener's result;
 * with no listener set, the touch is not consumed.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class ItstTouchListener implements View.OnTouchListener {

	private ItstDialog dialog;
	
	ItstTouchListener(ItstDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if(dialog.mAdOnTouchListener != null) {
			return dialog.mAdOnTouchListener.onTouch(view, event);
		}
		
		return false;
	}
}
