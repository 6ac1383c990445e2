/*
 * Banner adapter that fetches an ad from an HTTP API, parses the JSON reply into an ApiAd, shows
 * HTML in a WebView and counts clicks. handle checks the config interface, activity, scheduler and
 * config center, and accepts only ad type 2. It then starts a timeout, computes a 320x50 banner
 * size from the screen density, reads the default user agent and schedules an ApiRequestTask. The
 * static helpers take the adapter as an argument and work on its package-visible fields.
 * notifyResult stops the timer and reports at most once per listener, since it clears the listener
 * after reporting.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.adview.OmgWebView;
import com.android.omg.controller.AdapterRegistry;
import com.android.omg.controller.OmgCore;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.ApiAd;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.android.omg.util.ConfigScheduler;
import com.android.omg.util.OmgScreenCalc;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends OmgAdapter {
	/**
	 * Single-thread scheduler shared by all instances; here it sends the click count event off the
	 * caller's thread.
	 */
	public static final ScheduledExecutorService timeoutExecutor = Executors
			.newScheduledThreadPool(1);
	OmgConfigCenter configCenter;
	OmgConfigInterface configInterface;
	Activity activity;
	String sdkVersion = "1.0.1";
	private double bannerWidth, bannerHeight;
	private double density;
	ApiAd adData;
	String sessionId;
	/**
	 * Set on the first reportClick, so the count event goes out at most once per adapter, while
	 * the core click count runs on every call.
	 */
	private boolean clickReported = false;
	WebView webView;
	/**
	 * URL templates with %s placeholders; the request template has 23 of them, one per query
	 * parameter in order.
	 */
	static String adRequestUrl = "http://api.promo.example/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	static String apiCountUrlFormat = "http://api.promo.example/Event.mh?type=%s&appid=%s&sessionid=%s";
	private static WebView userAgentWebView;
	static String userAgent = "";

	public APIAdapter(OmgConfigInterface omgConfigInterface, Ration ration) {
		super(omgConfigInterface, ration);
	}

	/**
	 * Returns the string under param, or an empty string if the key is absent or its value cannot
	 * be read.
	 */
	private static String getJsonString(JSONObject obj, String param) {
		String str = "";
		try {
			if (obj.has(param)) {
				str = obj.getString(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * The adapter is registered under its toString key and that key is passed to OmgWebView, so
	 * the opened screen can look the adapter up.
	 */
	static void openLink(APIAdapter adapter, Context context, String link) {
		AdapterRegistry.getInstance();
		String key = adapter.toString();
		try {
			AdapterRegistry.getAdapters().put(key, adapter);
			Intent intent = new Intent(context, OmgWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", key);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			// fall back to the system browser and count the click here
			AdapterRegistry.getAdapters().remove(key);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			adapter.reportClick();
		}
	}

	/**
	 * A null or empty body is reported as a failure. Otherwise each field is read with a default,
	 * so a missing key gives an empty string or 0 rather than an error; only malformed JSON fails
	 * here.
	 */
	static void parseAdResponse(APIAdapter adapter, String json) {
		if (TextUtils.isEmpty(json)) {
			L.w("Promo SDK", "API request Fail at json is null");
			adapter.notifyResult(false, null);
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				adapter.adData = new ApiAd();
				adapter.adData.setId(getJsonString(obj, "sid"));
				adapter.adData.setText(getJsonString(obj, "ad_text"));
				adapter.adData.setImg(getJsonString(obj, "ad_img"));
				adapter.adData.setLink_Url(getJsonString(obj, "link_url"));
				adapter.adData.setApk(getJsonString(obj, "apk"));
				adapter.adData.setType(getJsonInt(obj, "ad_type"));
				adapter.adData.setLink_Type(getJsonInt(obj, "link_type"));
			} catch (JSONException e) {
				L.w("Promo SDK", "API analysis json Fail :" + e);
				adapter.notifyResult(false, null);
			}
		}
	}

	static void notifyRequestResult(APIAdapter adapter, boolean b,
			ViewGroup viewGroup) {
		adapter.notifyResult(b, viewGroup);
	}

	private void notifyResult(boolean b, ViewGroup viewGroup) {
		shoutdownTimer();
		// Reports only while the activity is alive and a listener remains. Clearing the listener
		// afterwards turns later calls, such as a timeout after success, into no-ops.
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (!b) {
				adsMogoCoreListener.requestAdFail(viewGroup);

			} else
				adsMogoCoreListener.requestAdSuccess(viewGroup,
						66, (int) bannerWidth,
						(int) bannerHeight);
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Int counterpart of getJsonString: returns 0 when the key is absent or its value is not an
	 * int.
	 */
	static int getJsonInt(JSONObject obj, String param) {
		int str = 0;
		try {
			if (obj.has(param)) {
				str = obj.getInt(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Does nothing without an activity. The HTML is loaded with a null base URL, and
	 * ApiWebViewClient is given the adapter so page events can reach it.
	 */
	static void loadBannerHtml(APIAdapter adapter, String html) {
		if (adapter.activity != null) {
			L.d("Promo SDK", "Serving API type: banner");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new ApiWebViewClient(adapter));
		}
	}

	public final void reportClick() {
		OmgCore mogoCore = adsMogoCoreReference.get();
		if (mogoCore != null) {
			mogoCore.countClick(getRation());
		}
		if (!clickReported) {
			clickReported = true;
			// Event type "2" is sent with the session id and ad id; this reads adData.id, so a
			// parsed response must exist first.
			timeoutExecutor.schedule(
					new ApiCountTask("2", sessionId, adData.id), 0,
					TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {

		return null;
	}

	@Override
	public void finish() {
		L.d("Promo SDK", "API Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null)
			return;
		WeakReference<Activity> weakRef = configInterface
				.getActivityReference();
		if (weakRef == null)
			return;
		activity = weakRef.get();
		if (activity == null)
			return;

		ConfigScheduler sch = configInterface.getScheduler();
		if (sch == null)
			return;
		configCenter = configInterface.getOmgConfigCenter();
		if (configCenter == null) {

			return;
		}
		if (configCenter.getAdType() != 2) {
			L.e("Promo SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		// Allows 8000 ms beyond the base TIMEOUT_TIME before requestTimeOut reports failure.
		startTimer(OmgAdapter.TIMEOUT_TIME + 8000);
		density = OmgScreenCalc.getDensity(activity);
		bannerHeight = OmgScreenCalc.convertToScreenPixels(50, density);
		bannerWidth = OmgScreenCalc.convertToScreenPixels(320, density);
		configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		// a temporary WebView only to read the default user agent
		userAgentWebView = new WebView(activity);
		if (activity != null)
			userAgent = userAgentWebView.getSettings().getUserAgentString();
		userAgentWebView = null;
		getRation();
		if (sch.schedule(new ApiRequestTask(this), 0, TimeUnit.SECONDS)) {
			notifyResult(false, null);
		}
	}

	@Override
	public void onPageComplete() {
		// A completed page is counted as a click through reportClick.
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("Promo SDK", "API time out");
		// Passes the current webView, which is still null if no HTML has been loaded.
		notifyResult(false, webView);
	}
}
