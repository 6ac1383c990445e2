/*
 * Click handler for the Itst dialog's close control: it runs the configured dismiss action and,
 * only when that action exists, reports a custom close to the tracker.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.View;

final class ItstCloseClickListener implements View.OnClickListener {
	
	private ItstDialog dialog;
	
	ItstCloseClickListener(ItstDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		if(dialog.mOptions != null && dialog.mOptions.dismissRunnable != null) {
			dialog.mOptions.dismissRunnable.run();
			if (dialog.mWebView.messageHandler.itstTrack != null) dialog.mWebView.messageHandler.itstTrack.onItstCustomClose();
		}
		
	}

}
