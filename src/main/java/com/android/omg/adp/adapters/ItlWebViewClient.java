/*
 * WebView client that decides when the interstitial HTML ad counts as loaded. URLs that start with
 * the adapter's callback prefix are load signals: each "?action=load" raises loadedJsCount until
 * it reaches adsmogoJsCount, which reports success, and "?action=error" reports failure. Any other
 * URL is treated as a click and passed to the adapter's handleClickUrl. When no script callbacks
 * are expected, success is reported as soon as the page finishes.
 */
package com.android.omg.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.omg.util.L;

final class ItlWebViewClient extends WebViewClient {

	private OmgItlAdapter adapter;

	ItlWebViewClient(OmgItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// For example, adsmogoJsCount 0 reports success here, while a value of 2 waits for two
		// load callbacks in shouldOverrideUrlLoading.
		if (adapter.adsmogoJsCount <= 0) {
			L.d("AdsMOGO SDK", "s2s succeed");
			adapter.sendInterstitialRequestResult(true);
		}
	}

	/**
	 * 这里主要控制广告的点击情况 1 图片下载成功 2 图片下载失败 3 点击广告后跳转的URL地址
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(String.format(adapter.callbackUrlFormat,
				"adsmogo", "www",
				"adsmogo"))) {
			if (adapter.adsmogoJsCount > 0) {
				if (url.equals(String.format(adapter.callbackUrlFormat,
						"adsmogo",
						"www",
						"adsmogo")
						+ "?action=load")) {
					adapter.loadedJsCount++;
					// With adsmogoJsCount 2, the first load callback leaves loadedJsCount at 1,
					// and the second raises it to 2 and reports success.
					if (adapter.loadedJsCount >= adapter.adsmogoJsCount) {
						L.d("AdsMOGO SDK", "s2s succeed");
						adapter.sendInterstitialRequestResult(true);
					}
				} else if (url.equals(String.format(adapter.callbackUrlFormat,
						"adsmogo",
						"www",
						"adsmogo")
						+ "?action=error")) {
					L.e("AdsMOGO SDK", "s2s img err");
					adapter.sendInterstitialRequestResult(false);
				} else {
					L.e("AdsMOGO SDK", "nonsupport url:" + url);
				}
			} else {
				L.e("AdsMOGO SDK",
						"s2s shouldOverrideUrlLoading err:adsmogoJs<=0");
			}
		} else {
			adapter.handleClickUrl(url);
		}
		// Always true, so the WebView never loads the callback or click URLs itself.
		return true;
	}

}
