/*
 * Full-screen ad that builds a FullScreenDialog from loaded material and shows it over an Activity
 * context. The constructor creates the refresh, material, click, lifecycle, browser and tracking
 * helpers once, and show hands them to each new dialog. Clicks go through openTarget, which passes
 * the URL either to the system or to AdBrowserView. stop releases and dismisses a visible dialog
 * before the base class stops.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.jsbridge.FullScreenAdListener;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.FullScreenDialog;

public class InterstitialAd extends AdBase {
	FullScreenDialog dialog;
	com.ixrilix.android.ads.model.AdMaterial material;
	private com.ixrilix.android.ads.listener.ActivityStateListener lifecycleListener;
	com.ixrilix.android.ads.jsbridge.FullScreenAdListener adListener;
	com.ixrilix.android.ads.listener.BrowserTrackListener trackListener;
	com.ixrilix.android.ads.callback.AdClickListener clickListener;
	private com.ixrilix.android.ads.callback.BrowserCallback browserCallback;
	
	
	public InterstitialAd(final Context context,
			final String adPlaceId) {
		super(context, adPlaceId);
		// Listeners are created once here and shared by every dialog that show creates.
		initListeners();
	}

	/**
	 * Static entry point that lets other classes in the package reach the private openTarget.
	 */
	static void accessOpenTarget(final InterstitialAd ad, final String targetUrl) {
		ad.openTarget(targetUrl);
	}
	
	private void initListeners() {
		refreshListener = new FullScreenReadyListener(this);
		refreshTimer.setRefreshListener(refreshListener);
		materialHandler = new FullScreenMaterialHandler(this, (byte)0);
		clickListener = new FullScreenClickListener(this);
		lifecycleListener = new FullScreenLifecycleListener(this);
		browserCallback = new FullScreenBrowserCallback(this);
		trackListener = new FullScreenTrackListener(this, 102);
	}
	
	/**
	 * 根据地址做跳转
	 */
	private void openTarget(final String targetUrl) {
		// An empty URL or a null context does nothing; a null URL throws NullPointerException
		// here, outside the try.
		if (targetUrl.length() > 0 && context != null) {
			try {
				// adInfo must be non-null. Any exception, such as no activity handling the URL, is
				// caught and only logged, so clickListener is not notified.
				if (adInfo.isOpenBySystem()) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(targetUrl));
					context.startActivity(intent);
					if (clickListener != null) {
						clickListener.onClick();
					}
				} else {
					Uri.parse(targetUrl);
					// AdBrowserView takes these through static setters, so they must be set before
					// the activity starts and stay shared with any browser opened later.
					AdBrowserView.setBrowserCallback(browserCallback);
					AdBrowserView.setTrackListener(trackListener);
					AdBrowserView.setAdInfo(adInfo);
					Intent browserIntent = new Intent();
					// NEW_TASK lets the start succeed when the context is not an Activity.
					browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", targetUrl.toString());
					bundle.putBoolean("istransparent", material.isTransparent());
					if (downloadTrack != null) {
						bundle.putString("downloadtrack", downloadTrack);
					}
					browserIntent.putExtras(bundle);
					browserIntent.setClass(context, AdBrowserView.class);
					context.startActivity(browserIntent);
					if (clickListener != null) {
						clickListener.onClick();
					}
				}
			} catch (final Exception e1) {
				LogUtil.addErrorLog("fs onClick targetUrl is error "
						+ " or AdBrowserView is not in AdBrowserView");
			}
		}
	}
	
	public void show() {
		// Only an Activity context can host the dialog; otherwise an error is logged and nothing
		// shows.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				LogUtil.addErrorLog(
						"mcontext instanceof Activity is finishing");
			} else {
				dialog = new FullScreenDialog(context, material);
				if (adInfo != null && adInfo.getCountdown() != null) {
					try {
						// Countdown arrives as a string: "5" sets 5, while "0", negative or
						// non-numeric values leave the dialog's default.
						final int time = Integer.valueOf(adInfo.getCountdown());
						if (time > 0) {
							dialog.setCountdown(time);
						}
					} catch (NumberFormatException e1) {
						LogUtil.addErrorLog("fs \u5012\u8ba1\u65f6\u65f6\u95f4\u9519\u8bef");
					}
				}
				// Not cancelable, so the back key does not dismiss it.
				dialog.setCancelable(false);
				dialog.setDownloadTrack(downloadTrack);
				dialog.setScreenInfo(screenWidth, screenHeight, screenDensity);
				dialog.setShowListener(new FullScreenShowListener(this));
				dialog.setTouchListener(new TouchListener(this));
				dialog.setClickListener(clickListener);
				dialog.setActivityStateListener(lifecycleListener);
				dialog.setWebListener(new WebBridgeListener(this));
				dialog.setBrowserCallback(browserCallback);
				dialog.setTrackListener(trackListener);
				if (adInfo != null) {
					dialog.setAdInfo(adInfo);
				}
				dialog.show();
			}
		} else {
			LogUtil.addErrorLog("context must instanceof Activity");
		}
	}
	
	public void setAdListener(FullScreenAdListener listener) {
		adListener = listener;
	}
	
	@Override
	public void start() {
		super.start();
	}
	
	@Override
	public void stop() {
		LogUtil.addLog("fs stop");
		// Released before dismissal, and only while showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.release();
			dialog.dismiss();
		}
		super.stop();
	}
}
