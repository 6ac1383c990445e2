/*
 * Base stage of a chain of configuration sources, each linked to the next through nextStage. start
 * takes the activity from the weak reference and reads the config center. For ad type 32 it then
 * calls onPrepared directly; otherwise it passes itself as listener to ConfigPreparer. onPrepared
 * queues a RefreshConfigTask, which builds and starts the stage chain and uses the stage fields
 * and timers kept here.
 */
package com.android.omg.controller.adsmogoconfigsource;

import android.app.Activity;

import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.ConfigPrepareListener;
import com.android.omg.util.ConfigPreparer;
import com.android.omg.util.ConfigScheduler;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ConfigSource implements ConfigPrepareListener {
	protected OmgConfigInterface configInterface;
	/**
	 * Set by RefreshConfigTask to the stage this one hands over to.
	 */
	public ConfigSource nextStage;

	OmgConfigCenter configCenter;
	
	/**
	 * Replaced with new objects on every RefreshConfigTask run.
	 */
	ConfigSource expressStageOne, expressStageTwo, expressStageThree,
		normalStageOne, normalStageTwo, normalStageThree,
		finalStage;

	Activity activity;
	/** 启动定时器 */
	Timer getInfoTimer;
	
	/** 开屏广告定时器 */
	Timer refreshTimer = new Timer();
	
	/** 定时的任务 */
	TimerTask timerTask = null;

	public ConfigSource(OmgConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	/** 销毁定时器 */
	final void destroyGetInfoTimer() {
		L.d("AdsMOGO SDK", "destroyGetInfoTimer");
		// Cancelling and clearing lets RefreshConfigTask create a fresh timer later, and a second
		// call does nothing.
		if (getInfoTimer != null) {
			try {
				getInfoTimer.cancel();
			} catch (Exception e) {
			}
			getInfoTimer = null;
		}
	}

	public void start() {
		if (configInterface != null) {
			WeakReference weakReference = configInterface
					.getActivityReference();
			if (weakReference == null) {
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
			// Kept in a field so RefreshConfigTask and SplashConfigTask can reach the application
			// context later.
			activity = (Activity) weakReference.get();
			if (activity == null) {
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			configCenter = configInterface
					.getOmgConfigCenter();
			// splash ads skip the preparation step
			if(configCenter.getAdType() == 32) {
				onPrepared(); 
			} else {
				new ConfigPreparer().prepare(this, activity);
			}
		} else {
			L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
		}
	}

	@Override
	public final void onPrepared() {
		ConfigScheduler configScheduler = configInterface.getScheduler();
		if (configScheduler == null) {
			L.e("AdsMOGO SDK", "scheduler is null");
		} else {
			// With zero delay, the refresh runs as soon as the scheduler picks it up.
			configScheduler.schedule(new RefreshConfigTask(this), 0L,
					TimeUnit.SECONDS);
		}
	}
}
