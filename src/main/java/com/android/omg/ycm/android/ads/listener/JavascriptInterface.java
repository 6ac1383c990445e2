/*
 * Serves as the object the ad page calls. The MRAID methods do no work themselves: each wraps its
 * argument in a Message and sends it to mHandler, so view changes run on that handler's thread.
 * The legacy methods call the AdWebOldSdkListener directly on the calling bridge thread.
 * storePicture is the only MRAID method that bypasses the handler; it starts its own thread.
 * useCustomClose is the one piece of state kept here, and getItstBundler reads it back. mHandler
 * must be set before the page calls any MRAID method.
 */
package com.android.omg.ycm.android.ads.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 页面调用的对象(window.ycm)：旧版SDK的调用交给AdWebOldSdkListener，MRAID命令发给mHandler在UI线程执行
 */
public class JavascriptInterface {

	/** MRAID命令的消息，参数在Bundle的"data"中 */
	public static final int MRAID_CLOSE = 1001, MRAID_EXPAND = 1002, MRAID_RESIZE = 1003, MRAID_OPEN = 1004,
			MRAID_PLAY_VIDEO = 1005, MRAID_CALENDAR = 1006, MRAID_ORIENTATION = 1007, MRAID_HIDE = 1008,
			MRAID_USE_CUSTOM_CLOSE = 1011;

	/**
	 * Used by share, which notifies actionListener only when this context is an Activity.
	 */
	final Context context;
	/** 执行MRAID命令的Handler */
	public Handler mHandler;
	/**
	 * Optional; when null, every legacy call from the page is dropped without effect.
	 */
	private AdWebOldSdkListener oldSdkListener;
	private OnActionListener actionListener;
	/**
	 * Set by the page through useCustomClose and copied into each bundle getItstBundler builds;
	 * stays false until the page calls it.
	 */
	private boolean useCustomClose = false;

	/**
	 * The handler must not be null by the first MRAID call, because post dereferences it;
	 * AdMessageHandler.expand later replaces it for an expanded view so both pages share one
	 * handler.
	 */
	public JavascriptInterface(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	public final void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		oldSdkListener = listener;
	}

	public final void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	/**
	 * A missing key yields an empty string rather than an exception.
	 */
	static String getJsonValue(JSONObject json, String key) {
		return json.optString(key, "");
	}

	/** 下载图片，失败时为null */
	final InputStream getPicture(String url) {
		// Any failure, including a non-200 status from HttpUtil, is logged and turned into null,
		// so callers must check for null.
		try {
			return HttpUtil.requestGet(url);
		} catch (Exception e) {
			LogUtil.addErrorLog("getPicture error: " + e);
			return null;
		}
	}

	/** 插屏对话框的选项：页面是否自己画关闭按钮 */
	public Bundle getItstBundler() {
		// A new Bundle is built on each call, so it holds the flag's value at the moment of the
		// call and is not updated later.
		Bundle bundle = new Bundle();
		bundle.putBoolean("useCustomClose", useCustomClose);
		return bundle;
	}

	/**
	 * Hands work from the bridge thread to the handler; AdMessageHandler reads the argument back
	 * with getString("data"), and a null argument is carried as null.
	 */
	private void post(int what, String data) {
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	// ---- MRAID ----

	@android.webkit.JavascriptInterface
	public void close() {
		// No argument; the handler decides whether close means leaving the expanded dialog,
		// undoing a resize, or closing or hiding the host.
		post(MRAID_CLOSE, null);
	}

	/**
	 * A null, empty or "undefined" url makes the handler reload the current page's HTML instead of
	 * loading a new address.
	 */
	@android.webkit.JavascriptInterface
	public void expand(String url) {
		post(MRAID_EXPAND, url);
	}

	/** json：width, height, offsetX, offsetY, customClosePosition, allowOffscreen */
	@android.webkit.JavascriptInterface
	public void resize(String json) {
		// The JSON is parsed only on the handler side, so malformed input comes back to the page
		// as an error event rather than throwing here.
		post(MRAID_RESIZE, json);
	}

	@android.webkit.JavascriptInterface
	public void open(String url) {
		post(MRAID_OPEN, url);
	}

	@android.webkit.JavascriptInterface
	public void playVideo(String url) {
		post(MRAID_PLAY_VIDEO, url);
	}

	/** json：{url} */
	@android.webkit.JavascriptInterface
	public void storePicture(String json) {
		// A separate thread is started per call instead of posting to mHandler, keeping the
		// picture download off both the bridge and the handler threads.
		new StorePictureThread(this, json).start();
	}

	/** json：description, location, summary, start, end */
	@android.webkit.JavascriptInterface
	public void createCalendarEvent(String json) {
		// Missing start or end values reach the calendar intent as 0, because the handler reads
		// them with optLong.
		post(MRAID_CALENDAR, json);
	}

	/** json：allowOrientationChange, forceOrientation */
	@android.webkit.JavascriptInterface
	public void setOrientationProperties(String json) {
		// The handler keeps these values and applies them to the host Activity's requested
		// orientation.
		post(MRAID_ORIENTATION, json);
	}

	/**
	 * Only the text "true", in any letter case, enables custom close; null, "1" or "yes" all
	 * disable it.
	 */
	@android.webkit.JavascriptInterface
	public void useCustomClose(String use) {
		useCustomClose = Boolean.parseBoolean(use);
		// The normalized "true" or "false" is posted, which the handler stores as
		// expandUseCustomClose for the next expand.
		post(MRAID_USE_CUSTOM_CLOSE, String.valueOf(useCustomClose));
	}

	@android.webkit.JavascriptInterface
	public void hide() {
		post(MRAID_HIDE, null);
	}

	// ---- 旧版SDK ----

	@android.webkit.JavascriptInterface
	public void actevt(String code) {
		// Each legacy method below forwards only when oldSdkListener has been set; otherwise the
		// call is ignored.
		if (oldSdkListener != null) oldSdkListener.actevt(code);
	}

	@android.webkit.JavascriptInterface
	public void adClick(String url) {
		if (oldSdkListener != null) oldSdkListener.adClick(url);
	}

	@android.webkit.JavascriptInterface
	public void addbookmark(String json) {
		if (oldSdkListener != null) oldSdkListener.addbookmark(json);
	}

	@android.webkit.JavascriptInterface
	public void addcalendar(String params) {
		if (oldSdkListener != null) oldSdkListener.addcalendar(params);
	}

	@android.webkit.JavascriptInterface
	public void addpicture(String params) {
		if (oldSdkListener != null) oldSdkListener.addpicture(params);
	}

	@android.webkit.JavascriptInterface
	public void closesensor() {
		if (oldSdkListener != null) oldSdkListener.closesensor();
	}

	@android.webkit.JavascriptInterface
	public void closeweb(String params) {
		if (oldSdkListener != null) oldSdkListener.closeweb(params);
	}

	@android.webkit.JavascriptInterface
	public void endblow() {
		if (oldSdkListener != null) oldSdkListener.endblow();
	}

	@android.webkit.JavascriptInterface
	public void loadsdkinfo(String data) {
		if (oldSdkListener != null) oldSdkListener.loadsdkinfo(data);
	}

	@android.webkit.JavascriptInterface
	public void openbysystem(String json) {
		if (oldSdkListener != null) oldSdkListener.openbysystem(json);
	}

	@android.webkit.JavascriptInterface
	public void opensensor() {
		if (oldSdkListener != null) oldSdkListener.opensensor();
	}

	@android.webkit.JavascriptInterface
	public void openvideo(String url) {
		if (oldSdkListener != null) oldSdkListener.openvideo(url);
	}

	@android.webkit.JavascriptInterface
	public void openweb(String url) {
		if (oldSdkListener != null) oldSdkListener.openweb(url);
	}

	@android.webkit.JavascriptInterface
	public void setShareContent(String params) {
		if (oldSdkListener != null) oldSdkListener.setShareContent(params);
	}

	@android.webkit.JavascriptInterface
	public void share(String data) {
		// Share notifies actionListener first, then the legacy listener; either can be absent
		// without affecting the other.
		if (actionListener != null && context instanceof Activity) actionListener.OnShare((Activity) context);
		if (oldSdkListener != null) oldSdkListener.share(data);
	}

	@android.webkit.JavascriptInterface
	public void startblow() {
		if (oldSdkListener != null) oldSdkListener.startblow();
	}

	@android.webkit.JavascriptInterface
	public void supports() {
		if (oldSdkListener != null) oldSdkListener.supports();
	}
}
