/*
 * Web view client for ad pages. When a page finishes loading in an MRAID ad, it pushes placement,
 * device features, sizes, position and state into the MRAID interface, fires the ready and
 * viewable events, and notifies the load listeners once. Link clicks are routed by scheme: mailto,
 * sms and tel open the matching system activity, and any other URL is loaded in the same view.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.omg.ycm.android.ads.util.EnumUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;

import java.net.URLDecoder;

/**
 * Custom web view client. This client handles certain URL schemes and
 * relays the page load events back to the listeners.
 */
final class AdWebViewClient extends WebViewClient {
	private AdWebView webView;

	AdWebViewClient(AdWebView webView) {
		this.webView = webView;
	}

	/**
	 * 页面加载完成后回调
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		if (webView.supportMraid) {

			// 使用MRAID方式设置屏幕大小、最大空间、是否支持某个功能
			webView.mraidInterface.setPlacementType(webView.adPlacementType);
			webView.mraidInterface.setDeviceFeatures();
			if (webView.mraidInterface.getDeviceFeatures().isSupported(
					EnumUtil.FEATURES.inlineVideo)) {
				// 支持内嵌视频时开启硬件加速
				if (webView.context instanceof Activity) {
					((Activity) webView.context).getWindow()
							.setFlags(
									WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
									WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				} else {
					LogUtil.addLog("onPageFinished"
							+ " Video support enabled, but context is not an activity, "
							+ "so cannot adjust web view window properties "
							+ "for hardware acceleration");
				}
			}
			Rect rect = new Rect();
			if (webView.context instanceof Activity) {
				((Activity) webView.context).getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(rect);
			}
			// 设置最大空间
			int width = webView.metrics.widthPixels;
			// Height leaves out the area above the visible display frame. When the context is not
			// an Activity, the rect stays zero and the full height is used.
			int height = (webView.metrics.heightPixels - rect.top);
			// The web view's own expand size is used only when all three fields are set. Otherwise
			// the expand size defaults to the available width and height, with custom close off.
			if (webView.expandWidth != null && webView.expandHeight != null
					&& webView.expandUseCustomClose != null) {
				webView.mraidInterface.setDefaultExpandProperties(
						Integer.valueOf(webView.expandWidth), Integer.valueOf(webView.expandHeight),
						webView.expandUseCustomClose);
			} else {
				webView.mraidInterface.setDefaultExpandProperties(width,
						height, "false");
			}
			// 设置屏幕大小
			webView.mraidInterface.setScreenSize(width, height);
			webView.mraidInterface.setMaxSize(width, height);
			// 设置广告在屏幕上的位置，并触发ready事件
			int adWidth = webView.getWidth();
			int adHeight = webView.getHeight();
			int[] locationOnScreen = new int[] { 0, 0 };
			webView.getLocationOnScreen(locationOnScreen);

			int x = locationOnScreen[0];
			int y = locationOnScreen[1];
			webView.mraidInterface.setDefaultPosition(x, y, adWidth, adHeight);
			webView.mraidInterface
					.setCurrentPosition(x, y, adWidth, adHeight);
			// A view with an extra load listener set starts in the expanded MRAID state; any other
			// view starts in the default state.
			if (webView.otherWebLoadedListener == null) {
				webView.mraidInterface.setState(EnumUtil.STATES.DEFAULT);
			} else {
				webView.mraidInterface.setState(EnumUtil.STATES.expanded);
			}
			webView.mraidInterface.fireReadyEvent();
			webView.mraidInterface.setViewable(true);
			webView.mraidInterface.fireViewableChangeEvent(true);
		}

		// The isLoaded flag makes the listeners run only for the first finished page, not for
		// later navigations in the same view.
		if (!webView.isLoaded) {
			if (webView.mAdWebLoadedListener != null) {
				webView.mAdWebLoadedListener.onWebViewLoadFinished();
			}
			if (webView.otherWebLoadedListener != null) {
				webView.otherWebLoadedListener.onWebViewLoadFinished();
			}
			webView.isLoaded = true;
		}
		LogUtil.addLog("Banner webview onPageFinish");
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.addLog("onPageStarted issupportMraid = " + webView.supportMraid);
	}

	/**
	 * 加载传入的url
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		// The decoded URL serves the mailto, sms and tel parts; a page is loaded by its raw URL.
		final String rawUrl = url;
		// Any failure, such as a URL with no scheme making getScheme() return null, falls back to
		// loading the raw URL in the view.
		try {

			url = URLDecoder.decode(url, "UTF-8");
			Uri uri = Uri.parse(url);

			Intent intent;
			if (uri.getScheme().equalsIgnoreCase("mailto")) {
				MailTo mt = MailTo.parse(url);
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
				intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				intent.putExtra(Intent.EXTRA_CC, mt.getCc());
				intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
				webView.context.startActivity(intent);

				// sms
			} else if (uri.getScheme().equalsIgnoreCase("sms")) {
				try {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setType("vnd.android-dir/mms-sms");
					String address = null;
					if (url.indexOf("?") > 0) {
						// Skips the four characters of "sms:". For example, sms:12345?body=hi
						// gives the address 12345 and the body hi.
						address = url.substring(4, url.indexOf("?"));
					} else {
						address = url.substring(4);
					}
					String smsBody = "";
					if (url.indexOf("=") > 0) {
						smsBody = url.substring(url.indexOf("=") + 1);
					}
					intent.putExtra("address", address);
					intent.putExtra("sms_body", smsBody);
					webView.context.startActivity(intent);
				} catch (Exception e) {
					// If building the SMS intent fails, the sms URI is handed to a plain view
					// intent started in a new task.
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.context.startActivity(intent);
				}

				// tel
			} else if (uri.getScheme().equalsIgnoreCase("tel")) {
				intent = new Intent("android.intent.action.DIAL");
				intent.setData(uri);
				webView.context.startActivity(intent);

			} else {
				view.loadUrl(rawUrl);
			}

		} catch (Exception e) {

			view.loadUrl(rawUrl);
		}
		// Always returns true, because the view itself loads other URLs through loadUrl and
		// WebView never navigates on its own.
		return true;
	}

}
