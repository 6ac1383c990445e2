/*
 * Handler for the Itst dialog: message code 0 loads sensor support into the web view, code 1 loads
 * SDK info, and other codes are ignored.
 */
package com.android.omg.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ItstMessageHandler extends Handler {

	private ItstDialog dialog;
	
	ItstMessageHandler(ItstDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0) {
			if(dialog.mWebView != null) {
				dialog.mWebView.loadSupportSensor();
			}
		} else if(msg.what == 1) {
			if(dialog.mWebView != null) {
				dialog.mWebView.loadSdkInfo();
			}
		}
		super.handleMessage(msg);
	}

}
