/*
 * A pausable countdown driven by a main-looper Handler. resume fixes the end time stopAt from
 * elapsedRealtime, and each tick recomputes remaining from it, so late ticks do not drift. pause
 * stores what is left, cancel drops pending ticks, and start rearms the full duration.
 */
package com.android.omg.ycm.android.ads.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时，每个间隔回调剩余时间和已过去的百分比
 */
public abstract class AdCountdownTimer {

	private final long millisInFuture;
	private final long interval;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long remaining;
	private long stopAt;
	private boolean running = false;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remaining = stopAt - SystemClock.elapsedRealtime();
			if (remaining <= 0) {
				running = false;
				remaining = 0;
				onFinish();
			} else {
				// Percent is measured against the full duration, even after a pause: 5000 ms in
				// total with 3000 ms left gives 2000*100/5000 = 40.
				onTick(remaining, (int) ((millisInFuture - remaining) * 100 / millisInFuture));
				// The last delay is cut to what is left, so the final tick lands on stopAt.
				handler.postDelayed(this, Math.min(interval, remaining));
			}
		}
	};

	protected AdCountdownTimer(long millisInFuture, long interval) {
		this.millisInFuture = millisInFuture;
		this.interval = interval;
		this.remaining = millisInFuture;
	}

	public abstract void onFinish();

	public abstract void onTick(long millisUntilFinished, int percent);

	public final synchronized void start() {
		remaining = millisInFuture;
		resume();
	}

	public final synchronized void cancel() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/** 暂停，记下剩余时间 */
	public final synchronized void pause() {
		if (running) {
			cancel();
			remaining = stopAt - SystemClock.elapsedRealtime();
		}
	}

	/** 从暂停处继续 */
	public final synchronized void resume() {
		// Does nothing while already running or when nothing is left, so a duration of 0 never
		// ticks or finishes.
		if (!running && remaining > 0) {
			running = true;
			stopAt = SystemClock.elapsedRealtime() + remaining;
			handler.post(tick);
		}
	}
}
