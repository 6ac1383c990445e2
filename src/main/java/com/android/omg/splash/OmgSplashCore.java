/*
 * Runs one splash for ad type 32. The constructor fills the config center and starts a
 * ConfigSource, whose isReadyLoadAd or isSplashNotGetInfo callback either starts the first
 * platform or ends the splash. next asks OmgCore.nextAdapter for a platform, wires this object in
 * as its listeners and calls handle. Adapter success counts an impression, failure moves to the
 * next platform, and playEnd ends the splash. Flow callbacks are posted to a main-looper handler,
 * so next and end run one at a time on the main thread, and the ended flag turns everything after
 * end or stop into a no-op.
 */
package com.android.omg.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.CountryCodeHelper;
import com.android.omg.controller.OmgCore;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.listener.OmgCoreListener;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.ConfigScheduler;
import com.android.omg.util.OmgScreenCalc;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 开屏(类型32)的轮换：按权重选平台，展示时统计，出错时换下一个平台，播放结束或没有平台可用时结束开屏
 */
public class OmgSplashCore implements com.android.omg.itl.OmgConfigInterface, OmgCoreListener {

	private final WeakReference<Activity> activityReference;
	private final ViewGroup container;
	private final OmgConfigCenter configCenter = new OmgConfigCenter();
	private final ConfigScheduler scheduler = new ConfigScheduler();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The tried list is shared with OmgCore.nextAdapter across calls, so the platforms already
	 * tried stay known for the whole splash.
	 */
	private final List<Ration> tried = new ArrayList<Ration>();
	private OmgAdapter current = null;
	private boolean ended = false;

	public OmgSplashCore(Activity activity, String appId, ViewGroup container) {
		activityReference = new WeakReference<Activity>(activity);
		this.container = container;
		configCenter.setAppid(appId);
		configCenter.setAdType(32);
		configCenter.setCountryCode(CountryCodeHelper.getCountryCode(activity));
		configCenter.setPngSize(OmgScreenCalc.getPngSize(activity));
		new ConfigSource(this).start();
	}

	public void countClick(Ration ration) {
		OmgCore.countClick(this, ration);
	}

	private void next() {
		if (ended) {
			return;
		}
		// The old adapter is kept in failed before current is cleared, so nextAdapter can tell
		// which platform just failed; on the first call it is null.
		OmgAdapter failed = current;
		if (current != null) {
			current.finish();
			current.clearCache();
			current = null;
		}
		OmgAdapter adapter = OmgCore.nextAdapter(this, tried, failed);
		// When no platform is left, the splash ends, and end notifies the app's listener.
		if (adapter == null) {
			end();
			return;
		}
		current = adapter;
		// All listeners are attached before handle, so every callback from the adapter reaches
		// this core.
		adapter.setOmgSplashCore(this);
		adapter.setOmgCoreListener(this);
		adapter.setOmgCorePlayEndListener(this);
		adapter.setOmgSplashListener(OmgSplash.splashListener);
		adapter.handle();
	}

	/** 开屏结束，通知应用一次 */
	private void end() {
		if (!ended) {
			ended = true;
			if (OmgSplash.splashListener != null) {
				OmgSplash.splashListener.onSplashClose();
			}
		}
	}

	final void stop() {
		// Setting ended here also blocks end, so after stop the app's onSplashClose is not called.
		ended = true;
		if (current != null) {
			current.finish();
			current.clearCache();
			current = null;
		}
		scheduler.shutdown();
	}

	private void post(Runnable task) {
		handler.post(task);
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adNetworkType) {
		// current is copied to a local, so the null check and the impression count use the same
		// adapter.
		final OmgAdapter shown = current;
		if (shown != null) {
			OmgCore.countImpression(this, shown.getRation());
		}
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adNetworkType, int width, int height) {
		requestAdSuccess(view, adNetworkType);
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		ErrorPlayEnd();
	}

	@Override
	public void playEnd() {
		post(new Runnable() {
			@Override
			public void run() {
				end();
			}
		});
	}

	@Override
	public void ErrorPlayEnd() {
		post(new Runnable() {
			@Override
			public void run() {
				next();
			}
		});
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public OmgConfigCenter getOmgConfigCenter() {
		return configCenter;
	}

	@Override
	public ConfigScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public void addMogoView(View view, RelativeLayout.LayoutParams params) {
		container.addView(view, params);
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean isGetinfoRefresh() {
		return false;
	}

	@Override
	public void isReadyLoadAd() {
		post(new Runnable() {
			@Override
			public void run() {
				next();
			}
		});
	}

	/** 没有取到配置：开屏结束 */
	@Override
	public void isSplashNotGetInfo() {
		post(new Runnable() {
			@Override
			public void run() {
				end();
			}
		});
	}
}
