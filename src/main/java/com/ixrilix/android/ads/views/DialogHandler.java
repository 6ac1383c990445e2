/*
 * Applies the same mapping to an AdDialog's ad view: 0 shows the controls and 1 hides them. Both
 * are skipped while adView is null, and then the base handler gets the message.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

/**
 * 内部Handler
 */
final class DialogHandler extends Handler {
	final AdDialog dialog;

	DialogHandler(AdDialog adDialog) {
		super();
		this.dialog = adDialog;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			if (dialog.adView != null) {
				dialog.adView.showControls();
			}
		} else if (message.what == 1) {
			if (dialog.adView != null) {
				dialog.adView.hideControls();
			}
		}
		super.handleMessage(message);
	}
}
