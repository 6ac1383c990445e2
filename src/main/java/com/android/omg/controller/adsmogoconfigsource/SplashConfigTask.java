/*
 * Runs once on the splash refresh timer one second after RefreshConfigTask and repeats its check
 * on the config list. On success it stops the retry timer, signals that ads can load and may start
 * crash reporting. On failure it reports the splash failure without arming a retry.
 */
package com.android.omg.controller.adsmogoconfigsource;

import com.android.omg.util.CrashReporter;
import com.android.omg.util.L;

import java.util.TimerTask;

//开屏广告定时的任务
final class SplashConfigTask extends TimerTask {

	private RefreshConfigTask refreshTask;

	SplashConfigTask(RefreshConfigTask refreshTask) {
		this.refreshTask = refreshTask;
	}

	@Override
	public void run() {
		L.d("AdsMOGO SDK", "get splash config ok");
		L.d("AdsMOGO SDK", "configList size:" + refreshTask.source.configCenter.adsMogoConfigDataList.size());
		if (refreshTask.source.configCenter.adsMogoConfigDataList.size() > 0) {
			refreshTask.source.destroyGetInfoTimer();
			refreshTask.source.configInterface.isReadyLoadAd();
			
			L.d("AdsMOGO SDK", "crash cl:"+refreshTask.source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
			if(refreshTask.source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl){
				CrashReporter.init(refreshTask.source.activity.getApplicationContext(), refreshTask.source.configCenter.getAppid());
			}
		} else {
			refreshTask.source.configInterface.isSplashNotGetInfo();
		}
		// Cancelled on both paths, so the timer thread ends and the timer accepts no more tasks.
		refreshTask.source.refreshTimer.cancel();
	}
}
