/*
 * Carries out page calls from the older ad script on the landing page. URL and intent work is
 * posted to the UI thread. Tracking, bookmark and close events go to the static landing page
 * listener. A blow-recording thread is kept in the host's recordThread field, and at most one is
 * started at a time.
 */
package com.android.omg.adview;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.omg.ycm.android.ads.base.RecordThread;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.util.LogUtil;

import org.json.JSONObject;

/**
 * 落地页中旧版SDK的页面调用
 */
final class OldSdkListener implements AdWebOldSdkListener {

	private final OmgWebView webView;

	OldSdkListener(OmgWebView webView) {
		this.webView = webView;
	}

	/**
	 * The intent starts on the UI thread because page calls can arrive on another thread.
	 */
	private void view(final Uri uri, final String type) {
		webView.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// When no MIME type is given, only the data URI is set, so the system chooses the
				// handler by URI alone.
				if (type == null) {
					intent.setData(uri);
				} else {
					intent.setDataAndType(uri, type);
				}
				webView.startActivity(intent);
			}
		});
	}

	private void load(final String url) {
		webView.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.adWebView.loadUrl(url);
			}
		});
	}

	@Override
	public final void actevt(String code) {
		try {
			// The code must be a decimal integer. For example, "12" is reported as 12, and "abc"
			// is only logged.
			if (OmgWebView.landingPageListener != null) OmgWebView.landingPageListener.OnTrack(Integer.valueOf(code));
		} catch (NumberFormatException e) {
			LogUtil.addErrorLog("网页发送消息错误");
		}
	}

	@Override
	public final void adClick(String url) {
		load(Uri.decode(url));
	}

	@Override
	public final void addbookmark(String json) {
		if (OmgWebView.landingPageListener != null) OmgWebView.landingPageListener.OnBookmark(json);
	}

	@Override
	public final void addcalendar(String params) {
	}

	@Override
	public final void addpicture(String params) {
	}

	@Override
	public final void closesensor() {
		webView.adWebView.closeSensor();
	}

	@Override
	public final void closeweb(String params) {
		webView.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.closeWebView();
			}
		});
	}

	@Override
	public final void endblow() {
		if (webView.recordThread != null) {
			webView.recordThread.stopBlow();
			webView.recordThread = null;
		}
	}

	@Override
	public final void loadsdkinfo(String data) {
		webView.handler.sendEmptyMessage(2);
	}

	@Override
	public final void openbysystem(String json) {
		try {
			// The JSON must have a "url" string. Malformed JSON, a missing key or a failed start
			// is caught and logged.
			view(Uri.parse(new JSONObject(json).getString("url")), null);
		} catch (Exception e) {
			com.android.omg.util.L.e("AdsMOGO SDK", "openbysystem error", e);
		}
	}

	@Override
	public final void opensensor() {
		webView.adWebView.openSensor();
	}

	@Override
	public final void openvideo(String url) {
		// The URL arrives percent-encoded. It is decoded before parsing and opened with type
		// video/mp4.
		view(Uri.parse(Uri.decode(url)), "video/mp4");
	}

	@Override
	public final void openweb(String url) {
		load(Uri.decode(url));
	}

	@Override
	public final void setShareContent(String params) {
	}

	@Override
	public final void share(String data) {
		webView.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.shareLink();
			}
		});
	}

	@Override
	public final void startblow() {
		// Any earlier recording thread is stopped first, so two threads never feed the page at
		// once.
		endblow();
		webView.recordThread = new RecordThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (webView.adWebView != null) {
					// Each message's what value goes to the page as a decimal string. Once the
					// advanced page is gone, messages are ignored.
					webView.adWebView.loadRecord(String.valueOf(msg.what));
				}
			}
		});
		webView.recordThread.start();
	}

	@Override
	public final void supports() {
		webView.handler.sendEmptyMessage(1);
	}
}
