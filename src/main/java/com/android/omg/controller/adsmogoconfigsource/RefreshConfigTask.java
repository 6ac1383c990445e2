/*
 * Runs on the scheduler after a ConfigSource is prepared. It builds a fresh chain of four sources,
 * express or normal by the config center flag, starts the first, and judges the outcome by whether
 * the config list is non-empty. On success it stops the retry timer, signals that ads can load and
 * may start crash reporting. On failure it arms a one-minute retry through GetInfoTask, or for ad
 * type 32 reports the splash failure. With splash delay on, that judgment moves to
 * SplashConfigTask one second later.
 */
package com.android.omg.controller.adsmogoconfigsource;

import com.android.omg.controller.adsmogoconfigsource.sources.OmgConfigRamSource;
import com.android.omg.controller.adsmogoconfigsource.sources.OmgConfigRomSource;
import com.android.omg.controller.adsmogoconfigsource.sources.OmgConfigServiceSource;
import com.android.omg.controller.adsmogoconfigsource.refresh.RamConfigSource;
import com.android.omg.controller.adsmogoconfigsource.refresh.RomConfigSource;
import com.android.omg.controller.adsmogoconfigsource.refresh.ServiceConfigSource;
import com.android.omg.util.CrashReporter;
import com.android.omg.util.L;
import com.android.omg.util.OmgUtil;

import java.util.Timer;

final class RefreshConfigTask implements Runnable {
	final ConfigSource source;

	RefreshConfigTask(ConfigSource source) {
		this.source = source;
	}

	@Override
	public final void run() {
		if (source.configInterface == null) {
			L.e("AdsMOGO SDK", "OmgConfigSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		// Re-read on each run, so a config center replaced since start is the one used here.
		source.configCenter = source.configInterface.getOmgConfigCenter();
		if (source.configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		if (source.configCenter.isExpressMode()) {
			L.i("AdsMOGO SDK", "ad is expressModel");
			source.expressStageOne = new OmgConfigRamSource(source.configInterface);
			source.expressStageTwo = new OmgConfigRomSource(source.configInterface);
			source.expressStageThree = new OmgConfigServiceSource(source.configInterface);
			// Both chains end in the offline file source.
			source.finalStage = new OmgConfigOfflineFileSource(source.configInterface);

			source.expressStageOne.nextStage = source.expressStageTwo;
			source.expressStageTwo.nextStage = source.expressStageThree;
			source.expressStageThree.nextStage = source.finalStage;

			// Only the first stage is started; later stages are reached through nextStage.
			source.expressStageOne.start();
		} else {
			L.i("AdsMOGO SDK", "ad not is expressModel");
			source.normalStageOne = new RamConfigSource(source.configInterface);
			source.normalStageTwo = new RomConfigSource(source.configInterface);
			source.normalStageThree = new ServiceConfigSource(source.configInterface);
			source.finalStage = new OmgConfigOfflineFileSource(source.configInterface);

			source.normalStageOne.nextStage = source.normalStageTwo;
			source.normalStageTwo.nextStage = source.normalStageThree;
			source.normalStageThree.nextStage = source.finalStage;

			source.normalStageOne.start();
		}
		// The list is checked right after start returns, unless this deferral applies.
		if (source.configCenter.getAdType() == 32 && OmgUtil.splashDelay) {
			source.timerTask = new SplashConfigTask(this);
			// Timer delays are in milliseconds, so this waits one second.
			source.refreshTimer.schedule(source.timerTask, 1000L);
		} else {
			L.i("AdsMOGO SDK", "get config ok");
			L.i("AdsMOGO SDK", "configList size:" + source.configCenter.adsMogoConfigDataList.size());
			if(source.configCenter.adsMogoConfigDataList.size() > 0) {
				source.destroyGetInfoTimer();
				source.configInterface.isReadyLoadAd();
				
				L.d("AdsMOGO SDK", "crash cl:"+source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
				// The cl flag in the current config's extra turns on crash reporting, which needs
				// the activity cached by start.
				if(source.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl){
					CrashReporter.init(source.activity.getApplicationContext(), source.configCenter.getAppid());
				}
			} else {
				if (source.configCenter.getAdType() != 32) {
					L.d("AdsMOGO SDK", "startGetInfoTimer");
					
					if(source.configInterface != null) {
						if(source.configInterface.isGetinfoRefresh()) {
							// The old timer is cancelled before a new one is made, so at most one
							// retry is pending. A delay of 60000 ms schedules the retry one minute
							// later.
							source.destroyGetInfoTimer();
							source.getInfoTimer = new Timer();
							source.getInfoTimer.schedule(new GetInfoTask(source), 60000L);
						} else {
							source.destroyGetInfoTimer();
						}
					}
				} else {
					source.configInterface.isSplashNotGetInfo();
				}
			}
		}
	}
}
