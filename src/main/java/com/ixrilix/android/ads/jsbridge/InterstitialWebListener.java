/*
 * Carries out the commands that web ad content sends for an interstitial. Event codes go to
 * reportEvent, and URLs open in AdBrowserView, the system or a video player. Share, sensor, blow,
 * SDK-info and support requests go to the dialog only while it is showing, and calendar, picture
 * and share-content requests do nothing. URL arguments from the page are URL-decoded as UTF-8, and
 * most failures are caught and logged rather than thrown.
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

final class InterstitialWebListener implements AdWebOldSdkListener {
	final InterstitialController controller;
	
	InterstitialWebListener(
		final InterstitialController controller) {
		this.controller = controller;
	}

	@Override
	public final void actevt(final String evtType) {
		try {
            // Needs a decimal string, e.g. "66" reports 66; null or non-numeric input is logged
            // and dropped.
            controller.reportEvent(Integer.valueOf(evtType));
        } catch (NumberFormatException e1) {
            LogUtil.addErrorLog("\u7f51\u9875\u53d1\u9001\u6d88\u606f\u9519\u8bef");
        }
	}

	@Override
	public final void closeweb(final String data) {
		// Static field, so this closes the last recorded browser activity and clears it; a second
		// call does nothing.
		if (InterstitialController.browserActivity != null) {
			InterstitialController.browserActivity.finish();
			InterstitialController.browserActivity = null;
		}
	}

	@Override
	public final void openweb(final String weburl) {
		try {
            // Unlike InterstitialAd.openTarget, this sets no track listener or download track and
            // adds the isopenweb flag.
            AdBrowserView.setBrowserCallback(controller.browserCallback);
            AdBrowserView.setAdInfo(controller.adInfo);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            bundle.putBoolean("istransparent", controller.material.isTransparent());
            // The page sends the URL encoded, e.g. "%2F" becomes "/".
            bundle.putString("browserurl", URLDecoder.decode(weburl.toString(), "utf-8"));
            intent.putExtras(bundle);
            intent.setClass(controller.context, AdBrowserView.class);
            controller.context.startActivity(intent);
        } catch (Exception e1) {
            LogUtil.addErrorLog("\u7f51\u9875\u5730\u5740\u9519\u8bef");
        }

	}

	@Override
	public final void openbysystem(final String data) {
		try {
			// Expects JSON with a url field. Missing or malformed JSON only prints a stack trace,
			// while other failures, such as no activity for the URL, propagate.
			final JSONObject obj = new JSONObject(data);
			final String url = obj.getString("url");
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			controller.context.startActivity(intent);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void openvideo(final String videoUrl) {
		// An empty URL is ignored; the decoded URL opens as video/mp4 in any app that handles it.
		if (videoUrl.length() > 0) {
			try {
				Intent videoIntent = new Intent(Intent.ACTION_VIEW);
				videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				videoIntent.setDataAndType(Uri.parse(URLDecoder.decode(videoUrl, "utf-8")), "video/mp4");
				controller.context.startActivity(videoIntent);
			} catch (Exception e) {
				LogUtil.addErrorLog("\u64ad\u653evideo\u9519\u8bef");
			}
		}
	}

	@Override
	public final void addcalendar(final String data) {
	}

	@Override
	public final void addpicture(final String data) {
	}

	@Override
	public final void share(final String data) {
        // Dialog requests like this are ignored unless the dialog exists and is showing.
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.share();
        }
	}

	@Override
	public final void closesensor() {
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.closeSensor();
        }
	}

	@Override
	public final void opensensor() {
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.openSensor();
        }
	}

	@Override
	public final void addbookmark(final String data) {
		controller.addBookmark(data);
	}

	@Override
	public final void endblow() {
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.endBlow();
        }
	}

	@Override
	public final void startblow() {
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.startBlow();
        }
	}

	@Override
	public final void loadsdkinfo(final String data) {
        // Also requires ad info.
        if (controller.dialog != null && controller.dialog.isShowing() && controller.adInfo != null) {
            controller.dialog.loadSdkInfo();
        }
	}

	@Override
	public final void setShareContent(final String content) {
	}

	@Override
	public final void adClick(final String targeturl) {
		try {
			// A null or empty URL, or one that cannot be decoded, falls back to the ad's click
			// URL.
			if(targeturl != null && targeturl.length() > 0){
				String url = URLDecoder.decode(targeturl, "utf-8");
				controller.openTarget(url);
			} else {
				controller.openTarget(controller.adInfo.getClickUrl());
			}
		} catch (UnsupportedEncodingException e) {
			controller.openTarget(controller.adInfo.getClickUrl());
		}
	}

	@Override
	public final void supports() {
        if (controller.dialog != null && controller.dialog.isShowing()) {
            controller.dialog.notifySupports();
        }
	}
}
