/*
 * Passes each message's what code, as a decimal string, to the full-screen dialog's web view
 * record loader, and skips it when no web view exists.
 */
package com.android.omg.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class FsRecordHandler extends Handler {

	private FsDialog dialog;
	
	FsRecordHandler(FsDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(dialog.mWebView != null) {
			dialog.mWebView.loadRecord(String.valueOf(msg.what));
		}
	}
}
