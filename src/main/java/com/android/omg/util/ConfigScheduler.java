/*
 * Wraps a single-thread scheduled executor, so tasks run one at a time in order of their due time;
 * after shutdown, every later schedule call is rejected and returns true.
 */
package com.android.omg.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 在一个后台线程中依次执行配置和广告请求的任务
 */
public final class ConfigScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/** 任务被拒绝(调度器已关闭)时返回true */
	public final boolean schedule(Runnable task, long delay, TimeUnit unit) {
		try {
			executor.schedule(task, delay, unit);
			return false;
		} catch (RejectedExecutionException e) {
			L.e("AdsMOGO SDK", "schedule rejected", e);
			return true;
		}
	}

	public final void shutdown() {
		// shutdownNow interrupts a running task and drops queued ones, and the executor cannot be
		// restarted.
		executor.shutdownNow();
	}
}
