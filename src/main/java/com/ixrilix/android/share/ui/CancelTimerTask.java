/*
 * Timer task that cancels the shared static LoadTimer.timer when run, if it is set.
 */
package com.ixrilix.android.share.ui;

import java.util.TimerTask;

/**
 * 
 * 取消LoadTimer.timer的定时任务
 *
 */
final class CancelTimerTask extends TimerTask {

	@Override
	public final void run() {
		if (LoadTimer.timer != null) {
			LoadTimer.timer.cancel();
		}
	}
}
