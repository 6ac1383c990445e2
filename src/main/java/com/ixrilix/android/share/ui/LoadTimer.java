/*
 * Shows share progress either as a Toast or as a cancelable indeterminate wait dialog, always on
 * the activity's UI thread. One static waitDialog is shared by every call, so each message first
 * closes the previous dialog through hide(). A wait dialog with duration above 1 is closed by a
 * Timer after duration milliseconds; with 1 or less it stays until hide() is called.
 */
package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 分享过程中的提示：wait为true时为等待框(duration毫秒后关闭，1为等到分享结束)，否则为Toast
 */
public final class LoadTimer {

	static Timer timer;
	private static ProgressDialog waitDialog;

	public static void showMessage(final String message, final Activity activity, final int duration, final boolean wait) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs before both branches, so even a Toast closes a wait dialog that is still
				// showing.
				hide();
				if (!wait) {
					// 1000 ms or more picks the long Toast: 3000 gives LENGTH_LONG, 500 gives
					// LENGTH_SHORT.
					Toast.makeText(activity, message, duration >= 1000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
					return;
				}
				waitDialog = ProgressDialog.show(activity, null, message, true, true);
				if (duration > 1) {
					// Ties the timer to this dialog; if a later message replaced it at 500 ms, the
					// 2000 ms timer finds a different waitDialog and leaves it open.
					final ProgressDialog shown = waitDialog;
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (waitDialog == shown) {
										hide();
									}
								}
							});
						}
					}, duration);
					timer.schedule(new CancelTimerTask(), duration + 1);
				}
			}
		});
	}

	/** 关闭等待框 */
	public static void hide() {
		if (waitDialog != null) {
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			waitDialog = null;
		}
	}
}
