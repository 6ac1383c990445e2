/*
 * Forwards touches on the video dialog to its ad touch listener and returns that listener's
 * result; with no listener, the touch is not consumed.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

	private VideoDialog dialog;
	
	VideoTouchListener(VideoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent e) {
		
		if(dialog.mAdOnTouchListener != null) {
			return dialog.mAdOnTouchListener.onTouch(view, e);
		}
		
		return false;
	}

}
