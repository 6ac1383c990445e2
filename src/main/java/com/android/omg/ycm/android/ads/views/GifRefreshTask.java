/*
 * On each timer run, sends a new code-1 message to the gif view's handler, so the work runs on
 * that handler's thread.
 */
package com.android.omg.ycm.android.ads.views;

import android.os.Message;

import java.util.TimerTask;

final class GifRefreshTask extends TimerTask {
	
	private GifImageView view;
	
	GifRefreshTask(GifImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		view.mGifMsgHandler.sendMessage(msg);
	}
}
