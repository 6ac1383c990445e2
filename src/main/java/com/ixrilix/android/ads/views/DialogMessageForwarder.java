/*
 * Sends each message code to the AdDialog's ad view as a string event, so code 2 becomes "2",
 * unless adView is null.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class DialogMessageForwarder extends Handler {
	final AdDialog dialog;

	DialogMessageForwarder(AdDialog adDialog) {
		super();
		this.dialog = adDialog;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (dialog.adView != null)
			dialog.adView.sendEvent(String.valueOf(message.what));
	}
}
