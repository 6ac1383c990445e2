/*
 * Drives a banner ad. The constructor hands a ready listener to the config loader, sets the
 * material handler, and creates a BannerAdView inside the host AdView with all its listener
 * objects attached. Clicks end in openTarget, which opens the URL either through the system or in
 * AdBrowserView using static listeners. Refresh depends on a set of pause flags stored on the
 * controller: checkAndRefresh asks the config loader to load again only when every flag is clear
 * and refreshInterval is not -1. reset clears all those flags.
 */
package com.ixrilix.android.ads.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.BannerAdView;

public class BannerController extends AdBase {
	/**
	 * 是否可刷新的最小刷新速率
	 */
	private final int minRefreshInterval = 20;
	/**
	 * banner 刷新速率
	 */
	int refreshInterval = 0;
	/**
	 * banner指定将标准SDK使用的控件
	 */
	BannerAdView bannerView;

	com.ixrilix.android.ads.callback.BannerAdListener adListener;

	private AdView adView;

	protected com.ixrilix.android.ads.callback.BannerStateListener listener;

	private com.ixrilix.android.ads.callback.ShowListener showListener;

	private com.ixrilix.android.ads.callback.OnAdTouchListener touchListener;
	com.ixrilix.android.ads.model.AdMaterial material;

	/**
	 * 接受jsbridge事件
	 */
	private AdWebOldSdkListener jsBridgeListener;
	/**
	 * 用来处理在网页中状态的传递
	 */
	com.ixrilix.android.ads.callback.LandingPageListener browserListener;
	com.ixrilix.android.ads.listener.BrowserActionListener trackListener;
	Handler visibilityHandler;

	/**
	 * banner构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param adId
	 *            广告位编号
	 * @param adView
	 *            绑定的adview
	 */
	public BannerController(Context context, String adId, AdView adView) {
		super(context, adId);
		this.adView = adView;
		initListeners();
	}

	/**
	 * Static entry that lets other classes reach the private openTarget.
	 */
	static void access$3100(BannerController controller, String targetUrl) {
		controller.openTarget(targetUrl);
	}

	/**
	 * 打开banner跳转地址
	 * 
	 * @param targetUrl
	 */
	private void openTarget(String targetUrl) {
		// An empty URL or a null context does nothing. Any exception from parsing or starting the
		// activity is caught and logged, and onClicked is then not reported.
		if (targetUrl.length() > 0 && context != null) {
			try {
				if (adInfo.isOpenBySystem()) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content = Uri.parse(targetUrl);
					intent.setData(content);
					context.startActivity(intent);
					if (listener != null) {
						listener.onClicked();
					}
				} else {
					// AdBrowserView gets its listeners and ad info through static setters, so
					// these must be set before the activity starts. material must already be
					// non-null, or the code drops into the catch block.
					AdBrowserView.setPageListener(browserListener);
					AdBrowserView.setBrowserActionListener(trackListener);
					AdBrowserView.setAdInfo(adInfo);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", targetUrl);
					bundle.putBoolean("istransparent", material.isTransparent());
					if (downloadTrack != null) {
						bundle.putString("downloadtrack", downloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(context, AdBrowserView.class);
					context.startActivity(intent);
					if (listener != null) {
						listener.onClicked();
					}
				}

			} catch (Exception e) {
				LogUtil.addErrorLog("banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
			}
		}
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		// readyListener and materialHandler are inherited fields; they are set first so the config
		// loader and load results can call back into this controller.
		readyListener = new BannerReadyListener(this);
		configLoader.addListener(readyListener);

		materialHandler = new BannerMaterialHandler(this, (byte) 0);

		// Without an AdView the BannerAdView is still created and wired, but it is never attached
		// to a layout.
		if (adView != null) {
			adView.setGravity(Gravity.CENTER);
		}
		bannerView = new BannerAdView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (adView != null) {
			adView.addView(bannerView, params);
		}

		listener = new BannerEventListener(this);
		showListener = new BannerShowListener(this);
		touchListener = new BannerTouchListener(this);
		jsBridgeListener = new JsBridgeListener(this);
		browserListener = new BannerPageStateListener(this);
		trackListener = new TrackListener(this, 101);

		bannerView.setStateListener(listener);
		bannerView.setShowListener(showListener);
		bannerView.setTouchListener(touchListener);
		bannerView.setLifecycleListener(new BannerLifecycleListener(this));
		bannerView.setPageListener(browserListener);
		bannerView.setWebListener(jsBridgeListener);
		bannerView.setBrowserActionListener(trackListener);
		visibilityHandler = new BannerVisibilityHandler(this);
	}

	final void reset() {
		// Clears every flag that checkAndRefresh tests, so a reset controller can refresh again on
		// the next check.
		pausedByLandingPage = false;
		pausedByExpand = false;
		pausedByResize = false;
		pausedByVideo = false;
		browserShown = false;
		visibilityPaused = false;
		if (bannerView != null)
			bannerView.reset();
	}

	public final void onVisible() {
		LogUtil.addLog("visibileParse");
		visibilityPaused = true;
	}

	/**
	 * 设置banner刷新时间
	 * 
	 * @param interval
	 */
	public void setRefreshInterval(int interval) {
		// Example: 5 becomes 20, 30 stays 30, and -1 stays -1; 0 and any negative value other than
		// -1 also become 20.
		refreshInterval = interval;

		if (interval != -1 && interval < minRefreshInterval)
			refreshInterval = minRefreshInterval;
	}

	/**
	 * 监听器
	 * 
	 * @param listener
	 *            listener
	 */
	public void setListener(com.ixrilix.android.ads.callback.BannerAdListener listener) {
		adListener = listener;
	}

	public final void onVisibleResume() {
		LogUtil.addLog("visibileResume");
		// Only visibilityPaused is cleared here, so the refresh runs only if no other pause flag
		// is still set.
		visibilityPaused = false;
		checkAndRefresh();
	}

	public final void checkAndRefresh() {
		LogUtil.addLog(String.valueOf(refreshInterval != -1)
				+ String.valueOf(pausedByLandingPage) + String.valueOf(pausedByExpand) + String.valueOf(pausedByResize) + String.valueOf(browserShown)
				+ String.valueOf(pausedByVideo) + String.valueOf(visibilityPaused));
		// All conditions must hold together; a single set flag or a null configLoader skips the
		// load.
		if ((refreshInterval != -1) && !pausedByLandingPage && !pausedByExpand && !pausedByResize && !pausedByVideo && !browserShown
				&& !visibilityPaused && configLoader != null)
			configLoader.load();
	}
}
