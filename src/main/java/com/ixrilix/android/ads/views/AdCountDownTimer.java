/*
 * Counts down the ad time for a ControllerDialog, passing a 1000 ms interval to CountDownBase.
 * Each tick writes the remaining seconds into the dialog's field and text. At the end, only if the
 * dialog is still showing, it notifies the countdown listener, zeroes the count and dismisses.
 */
package com.ixrilix.android.ads.views;

import com.ixrilix.android.ads.timer.CountDownBase;
import com.ixrilix.android.ads.util.LogUtil;

/**
 * 内部CountDownTimer
 */
final class AdCountDownTimer extends CountDownBase {
	final ControllerDialog dialog;

	public AdCountDownTimer(ControllerDialog controllerdialog, long l) {
		super(l, 1000);
		this.dialog = controllerdialog;

	}

	@Override
	public final void onFinish() {
		LogUtil.addLog("AdCountDownTimer onFinish");
		if (dialog.isShowing()) {
			if (dialog.countdownListener != null)
				dialog.countdownListener.onCountdownFinished();
			dialog.remainingSeconds = 0;
			dialog.dismiss();
		}
	}

	@Override
	public final void onTick(long tick, int count) {
		// Integer division drops the fraction, so 4999 ms left shows 4 seconds.
		dialog.remainingSeconds = (int) (tick / 1000);

		if (dialog.countdownText != null) {
			dialog.countdownText.setText(" 广告剩余 ");
			dialog.countdownText.append(String.valueOf(dialog.remainingSeconds));
			dialog.countdownText.append(" 秒 ");
		}
		LogUtil.addLog("倒计时 onTick = " + this.dialog.remainingSeconds);
	}
}
