/*
 * Fetches an API banner ad and shows it as a small HTML page. The URL is built from the ration
 * key, a fixed 320×50 size, device, network and screen details, and app identifiers, then fetched
 * on the thread that runs this task. Parsing, the session id and the banner HTML are then handled
 * on the UI thread. All results are written into fields of the given APIAdapter, and APIAdapter's
 * static helpers do the parsing and loading.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 请求API横幅广告：取到后生成横幅的HTML，在UI线程加载
 */
final class ApiRequestTask implements Runnable {

	private final APIAdapter adapter;

	ApiRequestTask(APIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		final Activity activity = adapter.activity;
		// Arguments fill APIAdapter.adRequestUrl in order, and the three empty strings are passed
		// as they are. The SD-card argument is 1 when getSDcardPath returns a non-empty path, else
		// 0.
		String url = String.format(APIAdapter.adRequestUrl, adapter.getRation().key, 320, 50, GetUserInfo.getImei(activity),
				GetUserInfo.getIDByMAC(activity), adapter.sdkVersion, "", GetUserInfo.getNetworkType(activity),
				GetUserInfo.getOperators(activity), URLEncoder.encode(Build.MANUFACTURER), URLEncoder.encode(Build.MODEL),
				Build.VERSION.RELEASE, activity.getResources().getDisplayMetrics().widthPixels,
				activity.getResources().getDisplayMetrics().heightPixels, Locale.getDefault().getLanguage(),
				URLEncoder.encode(APIAdapter.userAgent), "", "", GetUserInfo.getSDcardPath().length() > 0 ? 1 : 0,
				activity.getResources().getDisplayMetrics().density, activity.getPackageName(),
				GetUserInfo.getPackageName(activity), GetUserInfo.getAndroidId(activity));
		// This is a blocking fetch on the calling thread; only the work after it is moved to the
		// UI thread.
		final String json = new OmgNetWorkHelper().getContentByGetType(url);
		L.d("Promo SDK", "API ad: " + json);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				APIAdapter.parseAdResponse(adapter, json);
				// When parseAdResponse leaves adData null, nothing is loaded and this task reports
				// no result itself.
				if (adapter.adData == null) {
					return;
				}
				try {
					// optString gives "" when sessionid is missing. A reply that is not JSON is
					// only logged, and the banner still loads.
					adapter.sessionId = new JSONObject(json).optString("sessionid");
				} catch (Exception e) {
					L.e("Promo SDK", "API session id error", e);
				}
				String link = adapter.adData.getLink_Url();
				// With no image, the ad text is centred in a 50px-high line; otherwise the image
				// is stretched to fill the banner. Both are wrapped in a link to the ad's landing
				// URL.
				String content = TextUtils.isEmpty(adapter.adData.getImg())
						? "<div style=\"line-height:50px;text-align:center\">" + adapter.adData.getText() + "</div>"
						: "<img src=\"" + adapter.adData.getImg() + "\" style=\"width:100%;height:100%\"/>";
				APIAdapter.loadBannerHtml(adapter, "<html><body style=\"margin:0\"><a href=\"" + link + "\">" + content
						+ "</a></body></html>");
			}
		});
	}
}
