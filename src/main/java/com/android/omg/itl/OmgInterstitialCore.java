/*
 * Keeps at most one interstitial or video ad preloaded. Config fetching starts in the constructor,
 * and isReadyLoadAd starts load(). load() asks OmgCore.nextAdapter for an adapter that is not in
 * tried, and the adapter answers through requestAdSuccess or requestAdFail. The fields loading,
 * ready, showWhenReady and tried change only inside runnables posted to the main-looper handler,
 * so they are touched on a single thread. show() uses up the ready adapter, and each close
 * callback starts the next load.
 */
package com.android.omg.itl;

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
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 插屏(类型128)和视频(类型8)广告：取配置后按权重预先加载一个平台的广告，show()时展示；
 * 失败时换下一个平台，广告过期或展示关闭后重新加载
 */
public class OmgInterstitialCore implements OmgConfigInterface, OmgCoreListener {

	private final WeakReference<Activity> activityReference;
	private final OmgConfigCenter configCenter = new OmgConfigCenter();
	private final ConfigScheduler scheduler = new ConfigScheduler();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Rations already attempted in the current round. The list is cleared on success or when no
	 * ration is left, so the next round starts from all rations.
	 */
	private final List<Ration> tried = new ArrayList<Ration>();
	private OmgInterstitialCloseedListener closeListener;
	private OmgInterstitialShowListener showListener;
	/**
	 * The adapter whose request is in flight. load() returns early while this or ready is set, so
	 * only one request runs at a time.
	 */
	private OmgAdapter loading = null;
	private OmgAdapter ready = null;
	/**
	 * Set when show() finds nothing ready. On success, requestAdSuccess then shows the ad at once.
	 * If a round ends with no ration left, onInterstitialEnd is called.
	 */
	private boolean showWhenReady = false;

	/** 插屏广告 */
	public OmgInterstitialCore(Activity activity, String appId) {
		this(activity, appId, 128);
	}

	/** adType：128插屏，8视频 */
	public OmgInterstitialCore(Activity activity, String appId, int adType) {
		activityReference = new WeakReference<Activity>(activity);
		configCenter.setAppid(appId);
		configCenter.setAdType(adType);
		configCenter.setCountryCode(CountryCodeHelper.getCountryCode(activity));
		configCenter.setPngSize(OmgScreenCalc.getPngSize(activity));
		// Config fetching starts as soon as the object is built.
		new ConfigSource(this).start();
	}

	/** 关闭和没有广告时通知应用 */
	public void setOmgInterstitialCloseedListener(OmgInterstitialCloseedListener listener) {
		closeListener = listener;
	}

	public void setOmgInterstitialShowListener(OmgInterstitialShowListener listener) {
		showListener = listener;
	}

	/** 展示广告，还在加载时加载完成后展示，没有在加载时(平台都已失败)重新加载，都没有广告时通知应用 */
	public void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ready == null) {
					showWhenReady = true;
					// Reloads only if some config has arrived. With no config, the flag stays set
					// and is handled on a later load.
					if (configCenter.adsMogoConfigDataList.size() > 0) {
						load(null);
					}
					return;
				}
				// ready is cleared before showing, so the same ad cannot be shown twice and the
				// next load() is not blocked.
				OmgAdapter adapter = ready;
				ready = null;
				showWhenReady = false;
				// Type 8 plays a video; every other type shows an interstitial.
				if (configCenter.getAdType() == 8) {
					adapter.startVideo();
				} else {
					adapter.showInterstitialAd();
				}
			}
		});
	}

	/** 有已加载的广告 */
	public boolean isReady() {
		return ready != null;
	}

	private void load(OmgAdapter failed) {
		if (loading != null || ready != null) {
			return;
		}
		// Passes the tried list and the adapter that just failed, or null when starting fresh.
		OmgAdapter adapter = OmgCore.nextAdapter(this, tried, failed);
		if (adapter == null) {
			L.d("AdsMOGO SDK", "interstitial: no ration left");
			// Clearing lets the next load() start again from all rations.
			tried.clear();
			// If the app was waiting on show(), it is told once that no ad is available, and the
			// flag is cleared.
			if (showWhenReady && closeListener != null) {
				showWhenReady = false;
				closeListener.onInterstitialEnd();
			}
			return;
		}
		loading = adapter;
		adapter.setOmgInterstitialCore(this);
		adapter.setOmgCoreListener(this);
		// Close events go through CloseListener, which notifies the app and then starts a reload.
		adapter.setOmgInterstitialCloseedListener(new CloseListener());
		adapter.setOmgInterstitialShowListener(showListener);
		adapter.setRIBInterstitialCount(new OmgInterstitialCount(activityReference.get()));
		adapter.handle();
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adNetworkType) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A success resets tried, so a later round may try every ration again.
				ready = loading;
				loading = null;
				tried.clear();
				// show() posts again, so the ad appears in a later message rather than inside this
				// one.
				if (showWhenReady) {
					show();
				}
			}
		});
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adNetworkType, int width, int height) {
		requestAdSuccess(view, adNetworkType);
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The failed request's adapter is finished and its cache is cleared, and then the
				// next ration is tried at once.
				OmgAdapter failed = loading;
				if (failed != null) {
					failed.finish();
					failed.clearCache();
				}
				loading = null;
				load(failed);
			}
		});
	}

	@Override
	public void playEnd() {
	}

	@Override
	public void ErrorPlayEnd() {
	}

	/** 关闭按钮由广告自己处理 */
	public boolean handleCloseButtonClick() {
		// Returning false leaves the close button to the ad itself.
		return false;
	}

	/** 加载的广告过期：重新加载 */
	public void onAdStaleDated(String name) {
		L.d("AdsMOGO SDK", "interstitial stale: " + name);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A stale ready ad is released before the reload. load(null) still returns early
				// if a request is already in flight.
				if (ready != null) {
					ready.finish();
					ready.clearCache();
					ready = null;
				}
				load(null);
			}
		});
	}

	public void countClick(Ration ration) {
		OmgCore.countClick(this, ration);
	}

	public void onInterstitialShowSucceed(Ration ration) {
		OmgCore.countImpression(this, ration);
	}

	/** 广告显示在其上的界面，Activity已不在时为null */
	public View onInterstitialGetView() {
		Activity activity = activityReference.get();
		// Returns null while the Activity is finishing as well as after it has been collected.
		return activity == null || activity.isFinishing() ? null : activity.getWindow().getDecorView();
	}

	/** 广告关闭后通知应用，并加载下一个 */
	private final class CloseListener implements OmgInterstitialCloseedListener {
		@Override
		public void onInterstitialAutomaticClosingCloseed() {
			if (closeListener != null) closeListener.onInterstitialAutomaticClosingCloseed();
			reload();
		}

		@Override
		public void onInterstitialCloseed() {
			if (closeListener != null) closeListener.onInterstitialCloseed();
			reload();
		}

		@Override
		public void onInterstitialEnd() {
			if (closeListener != null) closeListener.onInterstitialEnd();
			reload();
		}

		private void reload() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					load(null);
				}
			});
		}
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

	/** 插屏的广告视图显示在Activity上 */
	@Override
	public void addMogoView(View view, RelativeLayout.LayoutParams params) {
		Activity activity = activityReference.get();
		if (activity != null) {
			// Adds the view on top of the Activity's existing content. Once the Activity is gone,
			// nothing is added.
			activity.addContentView(view, params);
		}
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
		return true;
	}

	@Override
	public void isReadyLoadAd() {
		// Posting keeps load() on the main-looper thread, like every other change to the loading
		// state.
		handler.post(new Runnable() {
			@Override
			public void run() {
				load(null);
			}
		});
	}

	@Override
	public void isSplashNotGetInfo() {
	}
}
