/*
 * Runnable that shuts down the dialog's executor and reports the URL and the shareInfo "SNSID"
 * value to shareListener.onFail.
 */
package com.ixrilix.android.share.ui;

import android.util.Log;

/**
 * 加载图片失败回调接口
 *
 */
final class LoadFailTask implements Runnable {

	final DialogEdit dialog;

	String url;
	
	public LoadFailTask(DialogEdit dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void run() {
		dialog.executor.shutdown();
		dialog.shareListener.onFail(url, (String)dialog.shareInfo.get("SNSID"));
		Log.e("Share Fail", "load image url fail");
	}
}
