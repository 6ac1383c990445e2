/*
 * Sends each message's what code, as a decimal string, to the Itst web view's record loader;
 * nothing happens while the web view is absent.
 */
package com.android.omg.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ItstRecordHandler extends Handler {

	private ItstDialog dialog;
	
	ItstRecordHandler(ItstDialog dialog) {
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
