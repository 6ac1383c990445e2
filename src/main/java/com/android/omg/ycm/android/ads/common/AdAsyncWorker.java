/*
 * doAsyncJob starts a new thread for each job and, when a listener is given, posts the result back
 * to the main looper. If job.run throws, the exception ends that thread and the listener is not
 * called.
 */
package com.android.omg.ycm.android.ads.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 在后台线程执行任务，在UI线程把结果交给监听
 */
final class AdAsyncWorker {

	interface AsyncJob {
		Object run();
	}

	interface AsyncJobListener {
		void CallBack(Object result);
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** listener可以为null */
	static void doAsyncJob(final AsyncJob job, final AsyncJobListener listener) {
		new Thread() {
			@Override
			public void run() {
				final Object result = job.run();
				if (listener != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.CallBack(result);
						}
					});
				}
			}
		}.start();
	}
}
