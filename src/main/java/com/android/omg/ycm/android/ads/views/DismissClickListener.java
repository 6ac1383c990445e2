/*
 * Click handler that runs the expand dialog's configured dismiss action when a view is clicked,
 * and does nothing if none is set.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	private ExpandWebDialog dialog;
	
	DismissClickListener(ExpandWebDialog d) {
		this.dialog = d;
	}

	@Override
	public final void onClick(View v) {
		
		if(dialog.mOptions != null && dialog.mOptions.dismissRunnable != null) {
			dialog.mOptions.dismissRunnable.run();
		}
		
	}

}
