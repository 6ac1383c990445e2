/*
 * Drives banner rotation for one layout, all on the layout's main-looper handler. run clears the
 * tried list and asks nextAdapter for an adapter. A success callback counts the impression, shows
 * the view, retires the previous adapter and schedules a refresh after rt seconds. A failure
 * callback removes the view and tries the next adapter. The static pick, create and count helpers
 * take any config host, so they do not depend on this instance.
 */
package com.android.omg.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.adp.OmgCustomEventPlatformEnum;
import com.android.omg.adview.OmgLayout;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.controller.count.AdsCount;
import com.android.omg.controller.count.AdsCounter;
import com.android.omg.controller.listener.OmgCoreListener;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.PlatformInfo;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.android.omg.util.OmgUtilTool;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

/**
 * 横幅广告的轮换：按权重选配置中的平台，用它的适配器请求广告；成功时统计展示并显示，失败时换下一个平台；
 * 按配置的rt秒数刷新。静态方法也供插屏和开屏使用
 */
public final class OmgCore implements OmgCoreListener, Runnable {

	/**
	 * App-supplied adapter classes, keyed by custom platform. The registrations are shared by all
	 * cores in the process.
	 */
	private static final EnumMap<OmgCustomEventPlatformEnum, Class<? extends OmgAdapter>> customPlatforms =
			new EnumMap<OmgCustomEventPlatformEnum, Class<? extends OmgAdapter>>(OmgCustomEventPlatformEnum.class);
	private static final Random random = new Random();

	private final OmgLayout layout;
	private final Handler handler;
	/**
	 * Rations already tried in the current round. nextAdapter adds to the list, and run clears it.
	 */
	private final List<Ration> tried = new ArrayList<Ration>();
	private OmgAdapter current = null;
	/**
	 * The adapter whose request is in flight. The success and fail callbacks act only on it, and
	 * stop clears it.
	 */
	private OmgAdapter pending = null;
	private boolean paused = false;
	/** 刷新：先取服务器最新的配置，取到后开始新一轮 */
	private final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			layout.refreshConfig();
		}
	};

	public OmgCore(OmgLayout layout) {
		this.layout = layout;
		this.handler = layout.getHandler();
	}

	/** 应用的自定义平台(配置中的类型81到83) */
	public static void setCustomEventPlatform(OmgCustomEventPlatformEnum platform, Class<? extends OmgAdapter> adapter) {
		customPlatforms.put(platform, adapter);
	}

	/** 按权重选一个还没有试过的平台，都试过时为null */
	public static Ration pickRation(List<?> rations, List<Ration> tried) {
		// Only untried rations count toward the total weight.
		double total = 0;
		for (Object ration : rations) {
			if (!tried.contains(ration)) {
				total += ((Ration) ration).weight;
			}
		}
		// A random point in [0, total) picks a ration by walking the untried weights. For example,
		// with weights 2, 3 and 5 and a point of 4.5: 4.5 − 2 = 2.5, then 2.5 − 3 = −0.5 < 0, so
		// the second ration is chosen.
		double point = random.nextDouble() * total;
		Ration last = null;
		for (Object item : rations) {
			Ration ration = (Ration) item;
			if (!tried.contains(ration)) {
				last = ration;
				point -= ration.weight;
				if (point < 0) {
					return ration;
				}
			}
		}
		// Returned when the walk does not go below zero. This happens, for example, when every
		// untried weight is 0: the last untried ration is returned. When every ration was tried,
		// last stays null.
		return last;
	}

	/**
	 * 下一个适配器：失败的适配器的平台还有适配器时用它(两者都有的平台先SDK，失败后API)，
	 * 否则按权重选下一个还没有试过的平台；都试过时为null
	 */
	public static OmgAdapter nextAdapter(OmgConfigInterface host, List<Ration> tried, OmgAdapter failed) {
		// The failed ration's next adapter class is tried first, with no new weighted pick and no
		// change to tried.
		OmgAdapter adapter = failed == null ? null : createAdapter(host, failed.getRation(), failed.getClass());
		while (adapter == null) {
			OmgConfigData config = host.getOmgConfigCenter().adsMogoConfigDataList.getConfigData(true);
			Ration ration = config == null ? null : pickRation(config.getDataList(), tried);
			if (ration == null) {
				return null;
			}
			// The ration is marked tried before its adapter is built. A ration with no adapter
			// that can be created is then skipped, and the loop picks again.
			tried.add(ration);
			adapter = createAdapter(host, ration, null);
		}
		return adapter;
	}

	/** 平台在after之后的第一个可用的适配器(SDK优先，其后API)，没有时为null */
	private static OmgAdapter createAdapter(OmgConfigInterface host, Ration ration, Class<?> after) {
		PlatformInfo info = OmgUtilTool.getPlatformInfo(ration.type);
		int adType = host.getOmgConfigCenter().getAdType();
		// The host's ad type picks the SDK/API class-name pair: 128 interstitial, 8 video, 32
		// splash, and any other type banner.
		String[] names = adType == 128 ? new String[] { info.interstitialSdkAdapter, info.interstitialApiAdapter }
				: adType == 8 ? new String[] { info.videoSdkAdapter, info.videoApiAdapter }
				: adType == 32 ? new String[] { info.splashSdkAdapter, info.splashApiAdapter }
				: new String[] { info.bannerSdkAdapter, info.bannerApiAdapter };
		List<Class<?>> classes = new ArrayList<Class<?>>();
		if (ration.type >= OmgAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 && ration.type <= OmgAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3) {
			// Custom types map by offset from the first custom type to the enum's ordinal. An
			// unregistered platform adds null, which the creation loop below skips.
			classes.add(customPlatforms.get(OmgCustomEventPlatformEnum.values()[ration.type - OmgAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1]));
		}
		for (String name : names) {
			try {
				if (name != null && name.length() > 0) {
					// Class names that are empty or cannot be loaded are left out, so only classes
					// present in the app become candidates.
					classes.add(Class.forName(name));
				}
			} catch (ClassNotFoundException e) {
				L.d("AdsMOGO SDK", "no adapter " + name);
			}
		}
		if (after != null) {
			// Only the classes after the failed one stay. With [Sdk, Api], after = Sdk leaves
			// [Api], and after = Api leaves none, so the result is null. A class not in the list
			// gives indexOf of −1, which keeps the whole list.
			classes = classes.subList(classes.indexOf(after) + 1, classes.size());
		}
		for (Class<?> type : classes) {
			try {
				if (type != null) {
					// Every adapter needs a public (OmgConfigInterface, Ration) constructor. A
					// class whose construction throws is logged, and the next class is tried.
					return (OmgAdapter) type.getConstructor(OmgConfigInterface.class, Ration.class).newInstance(host, ration);
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "create adapter " + type + " error", e);
			}
		}
		return null;
	}

	/** 统计一次展示(在后台发送) */
	public static void countImpression(OmgConfigInterface host, final Ration ration) {
		final Activity activity = host.getActivityReference().get();
		if (activity == null) {
			return;
		}
		// The count is built on the calling thread from the host's current config. Only the
		// network send runs on the new thread.
		final AdsCount count = new AdsCount(activity);
		count.setAid(host.getOmgConfigCenter().getAppid());
		count.setCn(host.getOmgConfigCenter().adsMogoConfigDataList.getCurConfigData().getCn());
		count.setAdtype(host.getOmgConfigCenter().getAdType());
		count.getNidAndType().put(ration.nid, ration.nid + "|" + ration.type);
		// An empty third-party domain is sent as null, not as an empty string.
		count.setThirdDomain(ration.thirdDomain == null || ration.thirdDomain.length() == 0 ? null : ration.thirdDomain);
		new Thread() {
			@Override
			public void run() {
				new AdsCounter().countRib(count, activity);
			}
		}.start();
	}

	/** 统计一次点击(在后台发送) */
	public static void countClick(final OmgConfigInterface host, final Ration ration) {
		new Thread() {
			@Override
			public void run() {
				AdsCounter.countClick(host, ration);
			}
		}.start();
	}

	/**
	 * The same as the static version, with this core's layout as the host.
	 */
	public final void countClick(Ration ration) {
		countClick(layout, ration);
	}

	/** 开始轮换：now为true时立即请求，否则等到下次刷新 */
	public final void startRotate(boolean now) {
		paused = false;
		// Queued rounds and refreshes are removed first, so at most one of each stays pending
		// after a restart.
		handler.removeCallbacks(this);
		handler.removeCallbacks(refresher);
		if (now) {
			handler.post(this);
		} else {
			scheduleRefresh();
		}
	}

	/** 暂停轮换(广告展开等) */
	public final void adwoPuseRotate() {
		paused = true;
		handler.removeCallbacks(this);
		handler.removeCallbacks(refresher);
	}

	private void scheduleRefresh() {
		OmgConfigData config = layout.getOmgConfigCenter().adsMogoConfigDataList.getCurConfigData();
		// Nothing is scheduled while paused, in manual refresh mode, or with no current config.
		if (!paused && !layout.getOmgConfigCenter().isManualRefresh() && config != null) {
			handler.removeCallbacks(refresher);
			// rt is in seconds. For example, rt = 30 posts the refresher 30000 ms later. The
			// refresher fetches a new config and then starts a new round.
			handler.postDelayed(refresher, config.getExtra().rt * 1000L);
		}
	}

	/** 新一轮：用最新的配置，重新试所有平台 */
	@Override
	public final void run() {
		if (!paused) {
			// A new round lets every ration be picked again.
			tried.clear();
			requestNext(null);
		}
	}

	private void requestNext(OmgAdapter failed) {
		OmgAdapter adapter = nextAdapter(layout, tried, failed);
		if (adapter == null) {
			L.d("AdsMOGO SDK", "no ration left, wait for the next refresh");
			// Every ration failed, so the core waits for the next scheduled refresh before trying
			// again.
			scheduleRefresh();
			return;
		}
		// pending is set before handle, so a callback that arrives even synchronously finds this
		// adapter.
		pending = adapter;
		adapter.setOmgCore(this);
		// The adapter reports back through this core's success and fail callbacks.
		adapter.setOmgCoreListener(this);
		adapter.handle();
	}

	@Override
	public final void requestAdSuccess(final ViewGroup view, int adNetworkType) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The adapter is read on the handler thread. A callback that arrives after stop,
				// or a second callback for the same request, finds pending null and is ignored.
				OmgAdapter shown = pending;
				if (shown == null) {
					return;
				}
				pending = null;
				countImpression(layout, shown.getRation());
				if (view != null) {
					layout.showAd(view);
				}
				// The earlier adapter is released only after the new ad is shown, so the banner is
				// never left empty between the two.
				if (current != null && current != shown) {
					current.finish();
					current.clearCache();
				}
				current = shown;
				scheduleRefresh();
			}
		});
	}

	@Override
	public final void requestAdSuccess(ViewGroup view, int adNetworkType, int width, int height) {
		requestAdSuccess(view, adNetworkType);
	}

	@Override
	public final void requestAdFail(final ViewGroup view) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				OmgAdapter failed = pending;
				pending = null;
				// The view's parent is taken to be the close-button layer that addMogoView
				// created. The layer is removed from the layout only when the layout is its direct
				// parent.
				if (view != null && view.getParent() != null) {
					ViewGroup layer = (ViewGroup) view.getParent();
					layer.removeView(view);
					// 平台的关闭按钮层也移除
					if (layer.getParent() == layout) {
						layout.removeView(layer);
					}
				}
				if (failed != null) {
					failed.finish();
					failed.clearCache();
				}
				// The failed adapter is passed on, so its platform's next adapter class is tried
				// before another platform is picked.
				requestNext(failed);
			}
		});
	}

	@Override
	public final void playEnd() {
	}

	@Override
	public final void ErrorPlayEnd() {
	}

	/** 停止轮换，结束当前的适配器 */
	public final void stop() {
		// Pausing first removes queued rounds and refreshes, so nothing restarts while the
		// adapters are being released.
		adwoPuseRotate();
		for (OmgAdapter adapter : new OmgAdapter[] { pending, current }) {
			if (adapter != null) {
				adapter.finish();
				adapter.clearCache();
			}
		}
		pending = null;
		current = null;
	}
}
