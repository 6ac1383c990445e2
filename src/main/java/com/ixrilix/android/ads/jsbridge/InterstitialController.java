/*
 * Controls an interstitial ad shown in an InterstitialDialog. The constructor registers a ready
 * listener with the config loader and sets up the material handler and the control and track
 * listeners. show then builds a new dialog, wires those listeners and fresh per-show listeners
 * into it, and displays it. Clicks go through openTarget, which opens the URL either through the
 * system or in AdBrowserView.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.InterstitialDialog;

public class InterstitialController extends AdBase {

    InterstitialDialog dialog;

    com.ixrilix.android.ads.callback.InterstitialAdListener callback;

    com.ixrilix.android.ads.model.AdMaterial material;

    com.ixrilix.android.ads.listener.BrowserActionListener trackListener;

    protected com.ixrilix.android.ads.callback.InterstitialStateListener controlListener;

    public InterstitialController(Context context, String adId) {
	super(context, adId);
	initListeners();
    }

    /**
     * Static entry that lets other classes reach the private openTarget.
     */
    static void access$3100(InterstitialController controller, String targetUrl) {
	controller.openTarget(targetUrl);
    }

    private void initListeners() {
	readyListener = new InterstitialVisibilityListener(this);
	configLoader.addListener(readyListener);

	materialHandler = new InterstitialHandler(this, (byte) 0);

	controlListener = new ControlCodeListener(this);
	// The id given to TrackListener is only stored in its trackId field.
	trackListener = new TrackListener(this, 103);

    }

    private void openTarget(String targetUrl) {
	// An empty URL or a null context is ignored. Exceptions from a bad URL or from starting the
	// activity are logged, and onClicked then does not fire. Only the in-app path sets static
	// AdBrowserView state before starting the activity.
	if (targetUrl.length() > 0 && context != null) {
	    try {
		if (adInfo.isOpenBySystem()) {
		    Intent intent = new Intent();
		    intent.setAction("android.intent.action.VIEW");
		    Uri content = Uri.parse(targetUrl);
		    intent.setData(content);
		    context.startActivity(intent);
		    if (controlListener != null) {
			controlListener.onClicked();
		    }
		} else {
		    AdBrowserView.setBrowserActionListener(trackListener);
		    AdBrowserView.setAdInfo(adInfo);
		    Uri uri = Uri.parse(targetUrl);
		    Intent intent = new Intent();
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    Bundle bundle = new Bundle();
		    bundle.putString("browserurl", targetUrl);
		    // material must already be set, normally by InterstitialHandler after a successful
		    // load, before a click reaches this line.
		    bundle.putBoolean("istransparent", material.isTransparent());
		    if (downloadTrack != null) {
			bundle.putString("downloadtrack", downloadTrack);
		    }
		    intent.putExtras(bundle);
		    intent.setClass(context, AdBrowserView.class);
		    context.startActivity(intent);
		    if (controlListener != null) {
			controlListener.onClicked();
		    }
		}

	    } catch (Exception e) {
		LogUtil.addErrorLog("itst onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
	    }
	}
    }

    public void show() {
	// show needs an Activity context that is not finishing. Otherwise it only logs an error, and
	// dialog keeps whatever it held before.
	if (context instanceof Activity) {
	    if (((Activity) context).isFinishing()) {
		LogUtil.addErrorLog("context instanceof Activity is finishing");
	    } else {
		// Each call creates a new dialog from the current material and replaces the reference
		// stored in dialog.
		dialog = new InterstitialDialog(context, material);
		dialog.setDownloadTrack(downloadTrack);

		dialog.setScreenSize(screenWidth, screenHeight, density);

		dialog.setStateListener(controlListener);

		dialog.setLifecycleListener(new InterstitialLifecycleListener(this));

		dialog.setTouchListener(new AdTouchListener(this));

		dialog.setShowListener(new DisplayListener(this));

		dialog.setWebListener(new InterstitialWebListener(this));

		dialog.setCloseListener(new CloseListener(this));

		dialog.setBrowserActionListener(trackListener);

		// Ad info is passed to the dialog only when it is present.
		if (adInfo != null) {
		    dialog.setAdInfo(adInfo);
		}
		dialog.show();
	    }
	} else {
	    LogUtil.addErrorLog("context must instanceof Activity");
	}
    }

    public void setListener(com.ixrilix.android.ads.callback.InterstitialAdListener listener) {
	callback = listener;
    }
}
