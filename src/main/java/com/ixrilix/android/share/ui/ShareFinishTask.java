/*
 * Runs on the dialog's handler after loading ends or times out. It refreshes the picture, reports
 * the bitmap (null on timeout) and marks the picture loaded. It fires a pending automatic share
 * once, then clears the flag.
 */
package com.ixrilix.android.share.ui;

/**
 * 图片加载结束（或超时）后在UI线程执行的回调任务
 * 
 */
final class ShareFinishTask implements Runnable {

	final DialogEdit dialog;

	ShareFinishTask(DialogEdit dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.refreshPicture();
		dialog.shareListener.onPicFinish(dialog.loadedBitmap);
		dialog.picLoaded = true;
		// 自动执行分享
		if (dialog.shareWhenLoaded) {
			dialog.prepareShare();
			dialog.shareListener.onClickShare(true, dialog.shareInfo);
			dialog.shareWhenLoaded = false;
		}
	}
}
