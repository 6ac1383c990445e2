/*
 * Close-button handler for the video dialog: it reports a custom close to the tracker, then
 * dismisses the dialog only if it is still showing.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.View;

final class VideoDialogCloseClickListener implements View.OnClickListener {
	
	private VideoDialog dialog;
	
	VideoDialogCloseClickListener(VideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		if(dialog.mTrackListener != null) {
			dialog.mTrackListener.onVideoCustomClose();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		
	}

}
