/*
 * Times one GET of the config's test URL, from before the request until the whole body is read,
 * and returns the elapsed milliseconds as a Long.
 */
package com.android.omg.ycm.android.ads.common;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import java.io.InputStream;

final class SpeedTestJob implements AdAsyncWorker.AsyncJob {

	private ConfigLoader.Config config;

	SpeedTestJob(ConfigLoader.Config config) {
		this.config = config;
	}

	@Override
    public final Object run() {
		long start = System.currentTimeMillis();
		InputStream responseStream = null;
		try {
			responseStream = HttpUtil.requestGet(config.getTestUrl());
			// The string is discarded; reading it makes the timing cover the full body.
			Utils.convertStreamToString(responseStream);
		} catch (Exception e) {
			// Any failure yields null, which SpeedTestResultListener treats as no measurement, so
			// no report is sent.
			return null;
		} finally {
			Utils.closeStream(responseStream);
		}
		long end = System.currentTimeMillis();
		return Long.valueOf(end - start);
	}
}
