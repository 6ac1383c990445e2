/*
 * Holds, for the expand dialog, the action to run on dismissal and the page's custom-close flag.
 * AdMessageHandler.expand sets the action to call its own close.
 */
package com.android.omg.ycm.android.ads.views;

/**
 * 对话框的选项：关闭时执行的操作，页面是否自己画关闭按钮
 */
final class AdDialogOptions {
	Runnable dismissRunnable;
	Boolean customClose;

	AdDialogOptions(Runnable dismissRunnable, Boolean customClose) {
		this.dismissRunnable = dismissRunnable;
		this.customClose = customClose;
	}
}
