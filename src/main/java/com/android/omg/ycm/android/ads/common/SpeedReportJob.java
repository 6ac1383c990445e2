/*
 * Last job of the speed-test chain: run sends the measured latency, with the Context and Config
 * held by the result listener, through SpeedTester.sendSpeedTestReport and returns null.
 */
package com.android.omg.ycm.android.ads.common;

final class SpeedReportJob implements AdAsyncWorker.AsyncJob {

	private SpeedTestResultListener resultListener;
	private long latencyMillis;

	SpeedReportJob(SpeedTestResultListener resultListener, long latencyMillis) {
		this.resultListener = resultListener;
		this.latencyMillis = latencyMillis;
	}

	@Override
    public final Object run() {
		SpeedTester.sendSpeedTestReport(resultListener.configListener.context, latencyMillis, resultListener.config);
		return null;
	}
}
