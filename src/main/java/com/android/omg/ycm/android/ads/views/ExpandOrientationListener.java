/*
 * Resizes the expand dialog to fill the visible screen area whenever the ad reports an orientation
 * change. It holds the dialog's shared orientation lock, so two callbacks never interleave their
 * size writes.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.graphics.Rect;

import com.android.omg.ycm.android.ads.listener.AdOrientationChangeListener;
import com.android.omg.ycm.android.ads.util.LogUtil;

final class ExpandOrientationListener implements AdOrientationChangeListener {

	private ExpandWebDialog dialog;
	
	ExpandOrientationListener(ExpandWebDialog d) {
		this.dialog = d;
	}
	
	@Override
	public final void onOrientationChanged(int orientation) {
		synchronized (dialog.oriObject) {
			LogUtil.addLog("expandDialog onOrientationChanged");
			// Resizing is skipped until the outer layout, inner layout and web view all exist, so
			// a callback that arrives early does nothing.
			if(dialog.mainLayout != null && dialog.mLayout != null && dialog.mWebView != null) {
        		Rect rect = new Rect(); 
				// Only an Activity context gives a decor view; otherwise rect stays zero and the
				// full display height is used.
				if (dialog.mContext instanceof Activity) {  
					((Activity) dialog.mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);  
				}  
        		dialog.mScreenWidth = dialog.mDisplay.widthPixels;
				// The visible frame's top offset is subtracted; for example, a 1920-pixel display
				// with rect.top 72 gives a height of 1848.
				dialog.mScreenHeight = dialog.mDisplay.heightPixels - rect.top;
	    		dialog.mainLayout.getLayoutParams().width = dialog.mScreenWidth;
	        	dialog.mainLayout.getLayoutParams().height = dialog.mScreenHeight;
				dialog.mLayout.getLayoutParams().width = dialog.mScreenWidth;
	        	dialog.mLayout.getLayoutParams().height = dialog.mScreenHeight;
	        	dialog.mWebView.getLayoutParams().width = dialog.mScreenWidth;
	        	dialog.mWebView.getLayoutParams().height = dialog.mScreenHeight;
	        	// The window is resized as well, so it matches the three views.
	        	dialog.getWindow().setLayout(dialog.mScreenWidth, dialog.mScreenHeight);
	        }
		}
		
	}

}
