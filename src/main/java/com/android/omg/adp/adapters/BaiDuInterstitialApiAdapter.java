/*
 * Interstitial adapter that fetches an ad as JSON and shows its html. handle accepts only ad type
 * 128, starts the full timer and schedules the fetch. The fetch builds a BaiduAd from act,
 * appname, adtype and html, and reports success only when html is non-empty. showInterstitialAd
 * renders that html in a JavaScript-enabled WebView inside InterstitialDialog. BaiDuWebViewClient
 * calls back into the package-private methods for show success, opening URLs and counting clicks.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.adview.InterstitialDialog;
import com.android.omg.adview.OmgWebView;
import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.itl.OmgInterstitialCore;
import com.android.omg.model.obj.BaiduAd;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * 百度API的插屏(类型44，百度SDK失败时)：请求广告(JSON)，在InterstitialDialog中展示它的页面，
 * 页面加载完成为展示成功；点击按act打开网址或下载应用
 */
public class BaiDuInterstitialApiAdapter extends OmgAdapter {

	/**
	 * Slots in order: ration key, ad type (128), MAC-based id.
	 */
	static String requestUrlFormat = "http://mobads.example/api?appid=%s&adtype=%s&uuid=%s";

	/**
	 * Written on the scheduler thread and read on the UI thread by showInterstitialAd; null after
	 * a failed fetch or parse.
	 */
	BaiduAd adInfo;
	OmgInterstitialCore interstitialCore;
	private Activity activity;

	public BaiDuInterstitialApiAdapter(OmgConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		OmgConfigInterface host = adsMogoConfigInterfaceReference.get();
		// These early returns come before startFullTimer, so neither a result nor a timeout is
		// reported for them.
		if (host == null || host.getActivityReference() == null) {
			return;
		}
		activity = host.getActivityReference().get();
		interstitialCore = adsMogoInterstitialCoreReference == null ? null : adsMogoInterstitialCoreReference.get();
		if (activity == null || host.getOmgConfigCenter() == null) {
			return;
		}
		if (host.getOmgConfigCenter().getAdType() != 128) {
			L.e("Kestrel SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			return;
		}
		startFullTimer();
		final String url = String.format(requestUrlFormat, getRation().key, 128, GetUserInfo.getIDByMAC(activity));
		host.getScheduler().schedule(new Runnable() {
			@Override
			public void run() {
				String json = new OmgNetWorkHelper().getContentByGetType(url);
				try {
					JSONObject ad = new JSONObject(json);
					// getInt and getString throw when act, adtype or html is missing, so any of
					// these missing makes adInfo null; appname is optional and defaults to "".
					adInfo = new BaiduAd(ad.getInt("act"), ad.optString("appname"), ad.getInt("adtype"),
							ad.getString("html"));
				} catch (Exception e) {
					L.e("Kestrel SDK", "baidu api answer error: " + e);
					adInfo = null;
				}
				// Reported from the scheduler thread. A null adInfo or empty html counts as
				// failure.
				sendInterstitialRequestResult(adInfo != null && !TextUtils.isEmpty(adInfo.getHtml()));
			}
		}, 0, TimeUnit.SECONDS);
	}

	@Override
	public void showInterstitialAd() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		WebView web = new WebView(activity);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new BaiDuWebViewClient(this, adInfo));
		// adInfo must be set here, so this path is only valid after a successful request result.
		web.loadDataWithBaseURL(null, adInfo.getHtml(), "text/html", "UTF-8", null);
		new InterstitialDialog(activity, web, this).show();
	}

	/** 插屏页面加载完成：展示成功 */
	void showButtonAfterHtmlOver() {
		sendInterstitialShowSucceed();
	}

	/** 打开网址并统计点击 */
	void openUrl(String url) {
		OmgWebView.open(activity, url);
		countClick();
	}

	void countClick() {
		sendInterstitialClickCount();
	}

	/**
	 * Logs the missing reference and passes result through unchanged.
	 */
	void notifyReferenceMissing(boolean result) {
		L.e("Kestrel SDK", "baidu api: no activity reference");
		sendInterstitialRequestResult(result);
	}

	/**
	 * Logs the missing activity and passes result through unchanged.
	 */
	void notifyActivityMissing(boolean result) {
		L.e("Kestrel SDK", "baidu api: no activity");
		sendInterstitialRequestResult(result);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("Kestrel SDK", "baidu api finish");
	}

	@Override
	public void requestTimeOut() {
		L.e("Kestrel SDK", "baidu api time out");
		// A timeout is reported as a failed request.
		sendInterstitialRequestResult(false);
	}
}
