/*
 * Takes the SpeedTestJob result; a non-null elapsed time is parsed back to a long and queued as a
 * SpeedReportJob with a null listener, since that job returns nothing.
 */
package com.android.omg.ycm.android.ads.common;

final class SpeedTestResultListener implements AdAsyncWorker.AsyncJobListener {

	final SpeedTestConfigListener configListener;
	final ConfigLoader.Config config;

	SpeedTestResultListener(SpeedTestConfigListener configListener, ConfigLoader.Config config) {
		this.configListener = configListener;
		this.config = config;
	}
	@Override
    public final void CallBack(Object result) {
		if (result != null) {
			Long millis = Long.parseLong(result.toString());
			AdAsyncWorker.doAsyncJob(new SpeedReportJob(this, millis.longValue()), null);
		}
	}
}
