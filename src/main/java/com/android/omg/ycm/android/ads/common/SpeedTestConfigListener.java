/*
 * Receives the loaded config as a callback result, and when the config asks for a test, queues a
 * SpeedTestJob paired with a SpeedTestResultListener holding this listener and the config.
 */
package com.android.omg.ycm.android.ads.common;

import android.content.Context;

final class SpeedTestConfigListener implements AdAsyncWorker.AsyncJobListener {

	final Context context;

	SpeedTestConfigListener(Context context) {
		this.context = context;
	}
	@Override
    public final void CallBack(Object result) {
		// A null result means no config arrived, so nothing is queued.
		if (result == null) {
			return;
		}

		ConfigLoader.Config config = (ConfigLoader.Config) result;
		if (config.isDoTest()) {
			AdAsyncWorker.doAsyncJob(new SpeedTestJob(config), new SpeedTestResultListener(this, config));
		}
	}
}
