/*
 * Job whose run builds a ConfigLoader, loads the server config for the stored context and returns
 * that ConfigLoader.Config as its result.
 */
package com.android.omg.ycm.android.ads.common;

import android.content.Context;

final class ServerConfigJob implements AdAsyncWorker.AsyncJob {

	private Context context;

	ServerConfigJob(Context context) {
		this.context = context;
	}

	@Override
    public final Object run() {
		ConfigLoader loader = new ConfigLoader();
		ConfigLoader.Config config = loader.loadServerConfig(this.context);
		return config;
	}
}
