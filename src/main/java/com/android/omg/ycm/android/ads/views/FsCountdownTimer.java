/*
 * Drives the full-screen dialog's countdown in one-second ticks and shows the remaining seconds in
 * the dialog's timer text. When the countdown finishes and the dialog is still visible, it reports
 * the end and dismisses the dialog.
 */
package com.android.omg.ycm.android.ads.views;

import com.android.omg.ycm.android.ads.base.AdCountdownTimer;
import com.android.omg.ycm.android.ads.util.LogUtil;

final class FsCountdownTimer extends AdCountdownTimer {
	
	private FsDialog dialog;
	
	public FsCountdownTimer(FsDialog fd, long millisInFuture) {
		super(millisInFuture, 1000L);
		this.dialog = fd;
	}

	@Override
	public final void onFinish() {
		LogUtil.addLog("AdCountDownTimer onFinish");
		if (dialog.isShowing()) {
			if(dialog.mTrackListener != null) {
				dialog.mTrackListener.onFsEnd();
			}
			dialog.mNumber = 0;
			dialog.dismiss();
		}
	}

	@Override
	public final void onTick(long millisUntilFinished, int percent) {
		// Integer division floors the value, so 4500 ms remaining shows as 4.
		dialog.mNumber = (int) (millisUntilFinished / 1000);
		if (dialog.mTxtTimer != null) {
			dialog.mTxtTimer.setText(" 广告剩余 ");
			dialog.mTxtTimer.append(dialog.mNumber + "");
			dialog.mTxtTimer.append(" 秒 ");
		}
		
		LogUtil.addLog("倒计时 onTick = " + dialog.mNumber);
	}
}
