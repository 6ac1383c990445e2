/*
 * WebView client for an interstitial ad. When a page finishes, it lets the adapter reveal its
 * button for ad type 128. It also takes over every link the page tries to load and routes it by
 * the ad's action code: action 1 opens the URL through the adapter, and action 2 downloads an APK
 * through the interstitial core's activity and then counts a click. Other codes, or a null ad,
 * just swallow the navigation.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.omg.model.obj.BaiduAd;
import com.android.omg.util.OmgUtilTool;

import java.lang.ref.WeakReference;

final class BaiDuWebViewClient extends WebViewClient {

	private BaiduAd info;
	private BaiDuInterstitialApiAdapter adapter;
	
	BaiDuWebViewClient(BaiDuInterstitialApiAdapter adapter,BaiduAd info) {
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		if(adapter.adInfo.getAdType() == 128) {
			adapter.showButtonAfterHtmlOver();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (info != null) {
			int actionCode = info.getAct();
			switch (actionCode) {
			case 1:
				adapter.openUrl(url);
				break;
			case 2:
				try {
					WeakReference<Activity> activityReference = adapter.interstitialCore.getActivityReference();
					// A missing reference and a cleared activity are reported to the adapter
					// separately, each with false, and neither the download nor the click count
					// happens.
					if(activityReference == null) {
						adapter.notifyReferenceMissing(false);
						break;
					}
					Activity activity = activityReference.get();
					if(activity == null) {
						adapter.notifyActivityMissing(false);
						break;
					}
					OmgUtilTool.downloadAPK(adapter.getRation().type,
							null, url, info.getAppName(), activity);
					// The click is counted only after downloadAPK returns normally; any exception
					// skips it without a log.
					adapter.countClick();
				} catch (Exception e) {
				}
				break;
			}
		}
		// Returning true stops the WebView from navigating by itself, for every action code
		// including unknown ones.
		return true;
	}
}
