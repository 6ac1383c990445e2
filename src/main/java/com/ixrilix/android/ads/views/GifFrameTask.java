/*
 * Timer task for GifImageView. Each run sends message code 1 to the view's handler, so the work
 * for that code happens on the handler's thread rather than the timer thread.
 */
package com.ixrilix.android.ads.views;

import android.os.Message;

import java.util.TimerTask;

/**
 * 内部task
 */
final class GifFrameTask extends TimerTask {
	final GifImageView gifView;

	GifFrameTask(GifImageView gifImageView) {
		super();
		this.gifView = gifImageView;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		this.gifView.handler.sendMessage(msg);
	}
}
