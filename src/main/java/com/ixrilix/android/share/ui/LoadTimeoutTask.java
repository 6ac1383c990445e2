/*
 * Fires after the loader's delay. If no bitmap has been loaded, it marks the loader timed out, so
 * a late download is dropped, and posts ShareFinishTask.
 */
package com.ixrilix.android.share.ui;

import java.util.TimerTask;

/**
 * 超时处理
 *
 */

final class LoadTimeoutTask extends TimerTask {

	LoadTimeoutTask(ImageLoadTask loader) {
		super();
		this.loader = loader;
	}

	@Override
	public final void run() {
		if (loader.dialog.loadedBitmap == null) {
			loader.timedOut = true;
			loader.dialog.handler.post(new ShareFinishTask(loader.dialog));
		}
	}

	final ImageLoadTask loader;
}
