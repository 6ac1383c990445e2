/*
 * Watches device rotation and tells the video dialog only when the configured orientation actually
 * changes.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class VideoDialogOrientationListener extends OrientationEventListener {
	
	private VideoDialog dialog;
	
	VideoDialogOrientationListener(VideoDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
    public final void onOrientationChanged(int orientation) {
  
		int ori = dialog.mContext.getResources().getConfiguration().orientation;
		// The configuration orientation is compared instead of the raw angle, so the frequent
		// callbacks that leave it unchanged return early.
		if(ori == dialog.lastOrientation) {
			return;
		}
		synchronized (this) {
			dialog.lastOrientation = ori;
	        dialog.onOrientationChange(ori);
		}
    }
}
