/*
 * S2S interstitial adapter for ad type 128. handle fixes the request time and nonce, creates
 * ItlResultHandler and schedules ItlRequestTask, which use getRequestUrl and requestHtml.
 * loadS2sContent builds the ad view on the UI thread. An MRAID ad uses OmgRMWebView. A plain HTML
 * ad is rewritten so each image load or error navigates to a callback URL that ItlWebViewClient
 * receives. showInterstitialAd either hands a video ad to the OmgWebView activity through
 * ItlRegistry, or shows adView in InterstitialDialog, reports the show and may schedule an
 * automatic close.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.adview.InterstitialDialog;
import com.android.omg.adview.OmgWebView;
import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.ItlRegistry;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.model.obj.S2sEntity;
import com.android.omg.mriad.view.OmgRMWebView;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 服务器投放(S2S，类型2000)的插屏：向S2S服务器请求广告(XML)，页面(MRAID时为OmgRMWebView)的图片都加载完成后
 * 为成功，在InterstitialDialog中展示，有展示秒数时到时自动关闭；视频广告在OmgWebView中播放
 */
public class OmgItlAdapter extends OmgAdapter {

	/**
	 * Parsed S2S reply; set before loadS2sContent, and read by getClickUrl, reportShow and
	 * showInterstitialAd.
	 */
	S2sEntity s2sEntity;
	String appKey;
	/**
	 * requestTime and requestNonce are fixed once per handle and used in both the request and
	 * click URLs.
	 */
	long requestTime;
	int requestNonce;
	Handler handler;
	InterstitialDialog adDialog;
	/**
	 * Number of "<img" tags in the plain HTML ad, counted in loadS2sContent.
	 */
	int adsmogoJsCount = 0;
	int loadedJsCount = 0;
	/** 页面中图片加载结果的回调地址，带?action=load或?action=error */
	String callbackUrlFormat = "%s://%s.%s.example/callback";
	private Activity activity;
	private OmgConfigCenter appConfig;
	View adView;

	public OmgItlAdapter(OmgConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		OmgConfigInterface host = adsMogoConfigInterfaceReference.get();
		if (host == null || host.getActivityReference() == null) {
			return;
		}
		activity = host.getActivityReference().get();
		appConfig = host.getOmgConfigCenter();
		if (activity == null || appConfig == null) {
			return;
		}
		// Only interstitial type 128 is served; other types fail before the timer starts.
		if (appConfig.getAdType() != 128) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			return;
		}
		startFullTimer();
		appKey = appConfig.getAppid();
		requestTime = System.currentTimeMillis();
		requestNonce = new Random().nextInt(1000000);
		handler = new ItlResultHandler(this);
		host.getScheduler().schedule(new ItlRequestTask(this), 0, TimeUnit.SECONDS);
	}

	String getRequestUrl() {
		// Reuses OmgS2sAdapter's request format, whose seven slots take these values in order.
		return String.format(OmgS2sAdapter.requestUrlFormat, appKey, getRation().type, getRation().nid,
				appConfig.getAdType(), requestTime, requestNonce, GetUserInfo.getIDByMAC(activity));
	}

	String requestHtml(String url) {
		return new OmgNetWorkHelper().getContentByGetType(url);
	}

	String getClickUrl() {
		// Needs s2sEntity to be set, so it is only valid after a parsed reply.
		return String.format(OmgS2sAdapter.clickUrlFormat, appKey, getRation().type, s2sEntity.getSid(), requestTime,
				requestNonce);
	}

	/** 在UI线程加载页面：每张图片加载或出错时跳转到回调地址 */
	void loadS2sContent() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An MRAID ad skips the image rewriting; its listener and OmgRMWebView handle
				// loading.
				if (s2sEntity.isMraid()) {
					OmgRMWebView web = new OmgRMWebView(activity, new ItlRmViewListener(OmgItlAdapter.this));
					web.setOnTouchListener(new ItlTouchListener(OmgItlAdapter.this));
					adView = web;
					web.loadAd(s2sEntity.getHtml());
					return;
				}
				String callback = String.format(callbackUrlFormat, "adsmogo", "www", "adsmogo");
				String html = s2sEntity.getHtml();
				// A limit of -1 keeps trailing empty pieces, so the count equals the number of
				// occurrences: "<img a><img b>" splits into "", " a>", " b>", giving 2. The match
				// is case-sensitive, the same as the replace below, so "<IMG" is neither counted
				// nor rewritten.
				adsmogoJsCount = html.split("<img", -1).length - 1;
				// Adds onload and onerror handlers to each image that navigate to the callback
				// with action=load or action=error.
				html = html.replace("<img", "<img onload=\"location='" + callback + "?action=load'\" onerror=\"location='"
						+ callback + "?action=error'\"");
				WebView web = new WebView(activity);
				web.getSettings().setJavaScriptEnabled(true);
				web.setWebViewClient(new ItlWebViewClient(OmgItlAdapter.this));
				web.setOnTouchListener(new ItlTouchListener(OmgItlAdapter.this));
				adView = web;
				web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			}
		});
	}

	/** 页面中的链接：打开落地页(点击已在触摸时统计) */
	void handleClickUrl(String url) {
		OmgWebView.open(activity, url);
	}

	/** 展示秒数到了：自动关闭 */
	void handleDelayedTask() {
		// Acts only while the dialog is still showing, so a dialog already closed by the user is
		// not closed or reported again.
		if (adDialog != null && adDialog.isShowing()) {
			adDialog.dismiss();
			sendInterstitialCloseed(true);
		}
	}

	@Override
	public void sendInterstitialClickCount() {
		super.sendInterstitialClickCount();
		// Adds an ItlClickThread on top of the base click count.
		new ItlClickThread(this).start();
	}

	@Override
	public void showInterstitialAd() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		// A video ad registers this adapter under its toString key so the OmgWebView activity can
		// find it by that key. The outcome returns through onInterstitialVideoSendResult.
		if (getRation().isVideo == 1) {
			String key = toString();
			ItlRegistry.getAdapterMap().put(key, this);
			Intent intent = new Intent(activity, OmgWebView.class);
			intent.putExtra("isItl", true);
			intent.putExtra("s2s", s2sEntity.getVideo());
			intent.putExtra("adsMogoInterstitialSendCount", key);
			activity.startActivity(intent);
			return;
		}
		adDialog = new InterstitialDialog(activity, adView, this);
		adDialog.show();
		sendInterstitialShowSucceed();
		reportShow();
		if (s2sEntity.getTime() > 0) {
			// The time is in seconds and converted with a long multiply, e.g. 15 gives 15000 ms; a
			// time of 0 or less means no automatic close.
			handler.postDelayed(new ItlDelayedTask(this), s2sEntity.getTime() * 1000L);
		}
	}

	/** 报告展示地址(同横幅和开屏)，访问跟踪地址 */
	private void reportShow() {
		ArrayList<String> urls = new ArrayList<String>();
		// shown=1 marks a displayed ad. The load URLs follow it in the same FullLoadThread.
		urls.add(OmgS2sAdapter.buildReimpUrl(appKey, getRation().type, s2sEntity.getSid(), 1, s2sEntity.getShowUrl()));
		urls.addAll(s2sEntity.getLoadUrls());
		new FullLoadThread(urls).start();
	}

	@Override
	public void onInterstitialVideoSendResult(boolean result) {
		// A successful video play counts as a show and is reported like a dialog show; a failed
		// one is reported as a failed request.
		if (result) {
			sendInterstitialShowSucceed();
			reportShow();
		} else {
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void onInterstitialVideoSendCloseed() {
		sendInterstitialCloseed(false);
	}

	@Override
	public boolean onInterstitialVideoSendClick() {
		sendInterstitialClickCount();
		return true;
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "s2s interstitial finish");
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "s2s interstitial time out");
		sendInterstitialRequestResult(false);
	}
}
