/*
 * Receives calls from ad web content and carries them out on an InterstitialAd controller. The
 * calls cover tracking codes, click-through, opening web pages, videos or system URLs, and
 * bookmarks. They also drive dialog features such as sharing, sensors, blowing and SDK info. Each
 * dialog feature runs only while the controller's dialog exists and is showing.
 */
package com.ixrilix.android.ads.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.listener.AdWebOldSdkListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class WebBridgeListener implements AdWebOldSdkListener {

    InterstitialAd controller;

    WebBridgeListener(InterstitialAd c) {
	controller=c;
    }
    
    @Override
    public final void actevt(final String p1) {

	// The page sends a numeric string. A non-numeric value, or null, throws NumberFormatException,
	// which is logged, and no track is sent. For example, "216" tracks 216 and "abc" only logs.
	try {
	    controller.track(Integer.valueOf(p1));
	} catch (NumberFormatException e) {
	    LogUtil.addErrorLog("网页发送消息错误");
	}
    }

    @Override
    public final void adClick(String params) {
	try {
	    // A non-empty parameter is URL-decoded as UTF-8 and opened as the target; for example,
	    // "%2F" becomes "/". A null or empty parameter, or an unsupported encoding, falls back to
	    // the ad's click URL.
	    if (params != null && params.length() > 0) {
		params = URLDecoder.decode(params, "utf-8");
		InterstitialAd.access$3100(controller, params);
	    } else {
		InterstitialAd.access$3100(controller, controller.adInfo.getClickUrl());
	    }
	} catch (UnsupportedEncodingException e) {
	    InterstitialAd.access$3100(controller, controller.adInfo.getClickUrl());
	}

    }

    @Override
    public final void share(String params) {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.share();
	}
    }

    @Override
    public final void closeweb(String params) {
	// Finishes the static browserActivity and clears the field, so a second call does nothing.
	if (InterstitialAd.browserActivity != null) {
	    InterstitialAd.browserActivity.finish();
	    InterstitialAd.browserActivity = null;
	}
    }

    @Override
    public final void openvideo(String url) {
	// url must not be null; an empty url is ignored. The decoded URL is opened as video/mp4 in a
	// new task, and any failure is logged.
	if (url.length() > 0) {
	    try {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
		intent.setDataAndType(uri, "video/mp4");
		controller.context.startActivity(intent);
	    } catch (Exception e) {
		LogUtil.addErrorLog("播放video错误");
	    }
	}
    }

    @Override
    public final void opensensor() {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.openSensor();
	}
    }

    @Override
    public final void closesensor() {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.closeSensor();
	}
    }

    @Override
    public final void startblow() {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.startBlow();
	}
    }

    @Override
    public final void endblow() {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.endBlow();
	}
    }

    @Override
    public final void supports() {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.supports();
	}
    }

    @Override
    public final void setShareContent(String params) {

    }

    @Override
    public final void openweb(String url) {
	try {

	    // Static AdBrowserView state is set before the activity starts, and the isopenweb flag
	    // marks this launch as coming from openweb. A null url or null material ends in the catch
	    // block and is logged.
	    AdBrowserView.setLifecycleListener(controller.lifecycleListener);
	    AdBrowserView.setAdInfo(controller.adInfo);

	    Intent intent = new Intent();
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    Bundle bundle = new Bundle();
	    bundle.putBoolean("isopenweb", true);
	    bundle.putBoolean("istransparent", controller.material.isTransparent());
	    bundle.putString("browserurl",
		    URLDecoder.decode(url.toString(), "utf-8"));
	    intent.putExtras(bundle);
	    intent.setClass(controller.context, AdBrowserView.class);
	    controller.context.startActivity(intent);

	} catch (Exception e) {
	    LogUtil.addErrorLog("网页地址错误");
	}
    }

    @Override
    public final void addbookmark(String p1) {
	// Passes the raw parameter string straight to the controller's addBookmark.
	controller.addBookmark(p1);
    }

    @Override
    public final void addcalendar(String params) {

    }

    @Override
    public final void addpicture(String params) {

    }

    @Override
    public final void loadsdkinfo(String params) {
	if (controller.dialog != null && controller.dialog.isShowing()) {
	    controller.dialog.loadSdkInfo();
	}
    }

    @Override
    public final void openbysystem(String p1) {
	try {
	    // The parameter must be JSON with a url key. A JSON error only prints the stack trace,
	    // while exceptions thrown by startActivity are not caught here.
	    JSONObject jsonObject = new JSONObject(p1);
	    String urlString = jsonObject.getString("url");
	    Intent intent = new Intent();
	    intent.setAction("android.intent.action.VIEW");
	    Uri content = Uri.parse(urlString);
	    intent.setData(content);
	    controller.context.startActivity(intent);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

}
