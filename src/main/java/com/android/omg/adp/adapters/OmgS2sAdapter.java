/*
 * S2S adapter for banners (type 2) and splash ads (type 32). handle fixes the request time and
 * nonce; a splash ad gets a full-screen container and a SplashAd, while a banner starts the timer.
 * request fetches and parses the XML on the scheduler thread, then show runs on the UI thread.
 * show either passes the ad view to SplashAd, or builds a banner AdFrame with a hidden close
 * button and a translucent cover on top, both inside currentAd. notifyResult reports a banner
 * once, sends the show and load-tracking requests, and schedules delayedTask to slide the cover
 * away after 5 seconds. Touch listeners in the package feed touchX, touchY and directClick.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.adview.OmgWebView;
import com.android.omg.adview.SplashAd;
import com.android.omg.controller.OmgCore;
import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.model.obj.S2sEntity;
import com.android.omg.mriad.view.OmgRMWebView;
import com.android.omg.splash.OmgSplashCore;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;

import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 服务器投放(S2S，类型2000)的横幅和开屏：向S2S服务器请求广告(XML)。横幅在WebView(MRAID时为OmgRMWebView)中，
 * 上面盖着一层遮盖，第一次触摸或5秒后遮盖移开，露出关闭按钮；展示、点击和遮盖移开后的点击坐标报告给S2S服务器。
 * 开屏由SplashAd显示
 */
public class OmgS2sAdapter extends OmgAdapter {

	/**
	 * Seven slots: app key, ration type, nid, ad type, request time, nonce, MAC-based id.
	 */
	static String requestUrlFormat = "http://s2s.omg.example/s2s?ver=324&aid=%s&type=%s&nid=%s&adtype=%s&rt=%s&nonce=%s&uuid=%s";
	/**
	 * Five slots: app key, type, sid, request time, nonce; getClickUrl fills them.
	 */
	static String clickUrlFormat = "http://s2s.omg.example/s2sclk?ver=324&aid=%s&type=%s&sid=%s&rt=%s&nonce=%s";
	/**
	 * Five slots; the last is the URL-encoded show URL, filled by the static buildReimpUrl.
	 */
	static String reimpUrlFormat = "http://s2s.omg.example/reimp?ver=324&aid=%s&type=%s&sid=%s&shown=%s&url=%s";
	/**
	 * Five slots, with the version as the first slot, unlike the fixed ver=324 in the other
	 * formats.
	 */
	static String secondClickUrlFormat = "http://s2s.omg.example/tclk?ver=%s&aid=%s&type=%s&nid=%s&xy=%s";

	S2sEntity s2sEntity;
	String appKey;
	long requestTime;
	int requestNonce;
	/**
	 * Translucent overlay (0x33000000) the same size as the banner, laid over interstitialView
	 * inside currentAd.
	 */
	View coverView;
	AdFrame interstitialView;
	/**
	 * Banner width in pixels, set in show.
	 */
	int animationOffset;
	/**
	 * touchX and touchY hold the last touch point on the ad view; handleClick sends them,
	 * truncated to int, in the coordinate report.
	 */
	float touchX;
	float touchY;
	/**
	 * Read by handleClick: only when true does a link tap report the touch point and count a
	 * click.
	 */
	boolean directClick = false;
	ViewGroup currentAd;
	OmgConfigCenter appConfig;
	private Activity activity;
	private SplashAd splash;
	/**
	 * Main-looper handler, so delayedTask runs on the UI thread where the cover view is changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single instance, so finish can remove exactly the posted callback.
	 */
	private final S2sDelayedTask delayedTask = new S2sDelayedTask(this);

	/** 广告视图和它的关闭按钮 */
	static final class AdFrame extends RelativeLayout {
		private final View closeButton;

		AdFrame(Context context, View ad, View closeButton, int width, int height) {
			super(context);
			this.closeButton = closeButton;
			addView(ad, new RelativeLayout.LayoutParams(width, height));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height / 2, height / 2);
			params.addRule(ALIGN_PARENT_RIGHT);
			addView(closeButton, params);
		}

		void setCloseButtonVisibility(int visibility) {
			closeButton.setVisibility(visibility);
		}
	}

	public OmgS2sAdapter(OmgConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		final OmgConfigInterface host = adsMogoConfigInterfaceReference.get();
		if (host == null || host.getActivityReference() == null) {
			return;
		}
		activity = host.getActivityReference().get();
		appConfig = host.getOmgConfigCenter();
		if (activity == null || appConfig == null) {
			return;
		}
		// Only banner (2) and splash (32) are served; other types fail with a null view.
		if (appConfig.getAdType() != 2 && appConfig.getAdType() != 32) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		appKey = appConfig.getAppid();
		requestTime = System.currentTimeMillis();
		requestNonce = new Random().nextInt(1000000);
		// A splash ad adds a full-screen FrameLayout and leaves timing to SplashAd; a banner
		// relies on the adapter timer instead.
		if (appConfig.getAdType() == 32) {
			FrameLayout container = new FrameLayout(activity);
			host.addMogoView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			splash = new SplashAd(activity, appKey, getRation(), getRation().type, container, null, adsMogoCoreListener,
					new SplashAd.Reporter() {
						@Override
						public void report(Context context, Ration ration) {
							// Reports the splash show with shown=true; s2sEntity must already be
							// parsed when SplashAd calls this.
							new S2sReimpThread(OmgS2sAdapter.this, true, s2sEntity.getShowUrl()).start();
						}

						@Override
						public void click() {
							OmgSplashCore core = adsmogosplashCoreReference == null ? null : adsmogosplashCoreReference.get();
							if (core != null) {
								core.countClick(getRation());
							}
						}
					});
			splash.start(5);
		} else {
			startTimer();
		}
		// The network work runs on the scheduler; request switches back to the UI thread for show.
		host.getScheduler().schedule(new Runnable() {
			@Override
			public void run() {
				request(host);
			}
		}, 0, TimeUnit.SECONDS);
	}

	/** 请求广告，在UI线程显示 */
	private void request(final OmgConfigInterface host) {
		String url = String.format(requestUrlFormat, appKey, getRation().type, getRation().nid, appConfig.getAdType(),
				requestTime, requestNonce, GetUserInfo.getIDByMAC(activity));
		L.i("AdsMOGO SDK", "s2s request:" + url);
		String xml = new OmgNetWorkHelper().getContentByGetType(url);
		try {
			// An empty reply or a parse exception leaves s2sEntity null, which show reports as a
			// failure.
			s2sEntity = TextUtils.isEmpty(xml) ? null : S2sEntity.parse(xml);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
			s2sEntity = null;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				show(host);
			}
		});
	}

	private void show(OmgConfigInterface host) {
		// A failure goes to SplashAd for a splash ad, or to notifyResult for a banner.
		if (s2sEntity == null) {
			if (splash != null) {
				splash.fail();
			} else {
				notifyResult(false, null);
			}
			return;
		}
		View web;
		if (s2sEntity.isMraid()) {
			web = new OmgRMWebView(activity, new S2sRmViewListener(this));
		} else {
			WebView plain = new WebView(activity);
			plain.getSettings().setJavaScriptEnabled(true);
			plain.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// For a splash ad, this success call returns early in notifyResult.
					notifyResult(true, currentAd);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					handleClick(url);
					return true;
				}
			});
			web = plain;
		}
		if (splash != null) {
			splash.show(s2sEntity.getSid(), web, s2sEntity.getLink(), s2sEntity.getLoadUrls(),
					s2sEntity.getTime() > 0 ? s2sEntity.getTime() : 5);
		} else {
			double density = OmgScreenCalc.getDensity(activity);
			int width = OmgScreenCalc.convertToScreenPixels(320, density);
			int height = OmgScreenCalc.convertToScreenPixels(50, density);
			ImageView close = new ImageView(activity);
			// The close icon is read from a classpath resource and stays hidden until the cover
			// animation ends.
			close.setImageBitmap(BitmapFactory.decodeStream(
					getClass().getResourceAsStream("/com/android/omg/assets/adsmogo_ad_close.png")));
			close.setVisibility(View.GONE);
			close.setOnTouchListener(new S2sCloseTouchListener(this));
			web.setOnTouchListener(new S2sCoordTouchListener(this));
			interstitialView = new AdFrame(activity, web, close, width, height);
			coverView = new View(activity);
			coverView.setBackgroundColor(0x33000000);
			coverView.setOnTouchListener(new S2sTouchListener(this));
			currentAd = new RelativeLayout(activity);
			currentAd.addView(interstitialView, new RelativeLayout.LayoutParams(width, height));
			currentAd.addView(coverView, new RelativeLayout.LayoutParams(width, height));
			// startCloseAnimation is given this width, so the banner slides fully out to the
			// right.
			animationOffset = width;
			host.addMogoView(currentAd, null);
		}
		// Loading starts only after currentAd is built, so the page-finished callback reports a
		// non-null view.
		if (web instanceof OmgRMWebView) {
			((OmgRMWebView) web).loadAd(s2sEntity.getHtml());
		} else {
			((WebView) web).loadDataWithBaseURL(null, s2sEntity.getHtml(), "text/html", "UTF-8", null);
		}
	}

	/** 广告页面中的链接：遮盖移开后的点击报告坐标并统计，然后打开落地页 */
	private void handleClick(String url) {
		// A link tap while directClick is false only opens the page, without counting a click.
		if (directClick) {
			new SecondClickThread(this, (int) touchX, (int) touchY).start();
			sendClickCount();
		}
		OmgWebView.open(activity, url);
	}

	/** 请求的结果：成功时报告展示、访问跟踪地址，5秒后移开遮盖 */
	void notifyResult(boolean success, ViewGroup view) {
		shoutdownTimer();
		// 开屏的展示由SplashAd报告
		if (adsMogoCoreListener == null || (success && splash != null)) {
			return;
		}
		if (success) {
			adsMogoCoreListener.requestAdSuccess(view, getRation().type);
			new S2sReimpThread(this, true, s2sEntity.getShowUrl()).start();
			new FullLoadThread(s2sEntity.getLoadUrls()).start();
			// The cover is moved away after 5000 ms if it is still visible; finish cancels this.
			handler.postDelayed(delayedTask, 5000);
		} else {
			adsMogoCoreListener.requestAdFail(view);
			if (s2sEntity != null) {
				// The failure report (shown=0) needs a sid, so it is sent only when a reply was
				// parsed.
				new S2sReimpThread(this, false, s2sEntity.getShowUrl()).start();
			}
		}
		adsMogoCoreListener = null;
	}

	/** 统计点击，并报告给S2S服务器 */
	void sendClickCount() {
		OmgCore core = adsMogoCoreReference == null ? null : adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
		new S2sClickThread(this).start();
	}

	String getClickUrl() {
		return String.format(clickUrlFormat, appKey, getRation().type, s2sEntity.getSid(), requestTime, requestNonce);
	}

	String buildReimpUrl(int shown, String showUrl) {
		return buildReimpUrl(appKey, getRation().type, s2sEntity.getSid(), shown, showUrl);
	}

	/** 报告展示的地址(横幅、开屏和插屏共用) */
	static String buildReimpUrl(String appKey, int type, String sid, int shown, String showUrl) {
		// A null showUrl is sent as an empty value. URL encoding turns e.g. "a/b?c=1" into
		// "a%2Fb%3Fc%3D1", so it fits as one query value.
		return String.format(reimpUrlFormat, appKey, type, sid, shown, URLEncoder.encode(showUrl == null ? "" : showUrl));
	}

	String getSecondClickUrlFormat() {
		return secondClickUrlFormat;
	}

	/** 遮盖从(fromX, fromY)向上移开，结束后露出关闭按钮 */
	void startAnimation(int fromX, int fromY) {
		// Deltas are absolute pixels: the cover moves up by its own height from (fromX, fromY)
		// over 500 ms. No fill-after is set, so S2sAnimationListener decides the cover's final
		// state.
		TranslateAnimation slide = new TranslateAnimation(fromX, fromX, fromY, fromY - coverView.getHeight());
		slide.setDuration(500);
		slide.setAnimationListener(new S2sAnimationListener(this));
		coverView.startAnimation(slide);
	}

	/** 关闭：广告向右移出offset */
	void startCloseAnimation(int offset) {
		TranslateAnimation slide = new TranslateAnimation(0, offset, 0, 0);
		slide.setDuration(500);
		// Fill-after keeps the banner at the offset once the animation ends.
		slide.setFillAfter(true);
		interstitialView.startAnimation(slide);
	}

	/** 5秒后遮盖还在时移开 */
	void handleDelayedTask() {
		// Skips when the cover is already hidden or gone.
		if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
			startAnimation(0, 0);
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "s2s finish");
		// Drops the pending cover task so it does not run on a discarded banner.
		handler.removeCallbacks(delayedTask);
		adsMogoCoreListener = null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s time out");
		// A splash ad's timing is handled by SplashAd, so only a banner reports a timeout failure
		// here.
		if (splash == null) {
			notifyResult(false, currentAd);
		}
	}
}
