/*
 * Controls a video ad shown in a VideoDialog. Construction registers a ready listener and a
 * material handler and creates the playback and page listeners. show opens a dialog that cannot be
 * cancelled and stamps showTime. stop halts and dismisses a showing dialog before running the
 * inherited stop. Clicks go through openTarget, which opens the URL either through the system or
 * in AdBrowserView.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.VideoDialog;

public class VideoController extends AdBase {

    VideoDialog dialog;

    com.ixrilix.android.ads.model.AdMaterial material;

    com.ixrilix.android.ads.callback.VideoAdListener callback;

    protected com.ixrilix.android.ads.callback.VideoPlayListener playbackListener;

    private com.ixrilix.android.ads.callback.VideoPageListener stateListener;

    public VideoController(Context context, String adId) {
	super(context, adId);
	initListeners();
    }

    /**
     * Static entry that lets other classes reach the private openTarget.
     */
    static void access$3100(VideoController controller, String targetUrl) {
	controller.openTarget(targetUrl);
    }

    private void initListeners() {
	readyListener = new VideoReadyListener(this);
	configLoader.addListener(readyListener);

	materialHandler = new VideoMaterialHandler(this, (byte) 0);

	playbackListener = new VideoPlaybackListener(this);
	stateListener = new VideoStateListener(this);
    }

    private void openTarget(String targetUrl) {
	// An empty URL or a null context is ignored. Exceptions are logged, and onClicked is then not
	// reported.
	if (targetUrl.length() > 0 && context != null) {
	    try {
		if (adInfo.isOpenBySystem()) {
		    Intent intent = new Intent();
		    intent.setAction("android.intent.action.VIEW");
		    Uri content = Uri.parse(targetUrl);
		    intent.setData(content);
		    context.startActivity(intent);
		    if (playbackListener != null) {
			playbackListener.onClicked();
		    }
		} else {
		    Uri.parse(targetUrl);

		    AdBrowserView.setVideoPageListener(stateListener);
		    // Each in-app open creates a new TrackListener with id 104. It is stored statically on
		    // AdBrowserView, together with the page listener and ad info, before the activity
		    // starts.
		    AdBrowserView.setBrowserActionListener(new TrackListener(this, 104));
		    AdBrowserView.setAdInfo(adInfo);

		    Intent intent = new Intent();
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    Bundle bundle = new Bundle();
		    bundle.putString("browserurl", targetUrl);
		    // material must already be set by a successful load before a click reaches this line,
		    // or the code drops into the catch block.
		    bundle.putBoolean("istransparent", material.isTransparent());
		    if (downloadTrack != null) {
			bundle.putString("downloadtrack", downloadTrack);
		    }
		    intent.putExtras(bundle);
		    intent.setClass(context, AdBrowserView.class);
		    context.startActivity(intent);
		    if (playbackListener != null) {
			playbackListener.onClicked();
		    }
		}

	    } catch (Exception e) {
		LogUtil.addErrorLog("video onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
	    }
	}
    }

    public void show() {
	if (context instanceof Activity) {
	    if (((Activity) context).isFinishing()) {
		LogUtil.addErrorLog("context instanceof Activity is finishing");
	    } else {
		dialog = new VideoDialog(context, material);
		// Not cancelable, so the back key does not dismiss the dialog.
		dialog.setCancelable(false);

		dialog.setPlayListener(playbackListener);
		dialog.setTouchListener(new VideoTouchListener(this));
		dialog.setVideoPageListener(stateListener);
		dialog.show();
		// showTime is stamped only when the dialog is actually shown, not on the two error paths.
		showTime = System.currentTimeMillis();
	    }
	} else {
	    LogUtil.addErrorLog("context must instanceof Activity");
	}

    }

    public void setListener(com.ixrilix.android.ads.callback.VideoAdListener listener) {
	callback = listener;
    }

    @Override
    public void stop() {
	LogUtil.addLog("video stop");
	// Only a dialog that is still showing is stopped, dismissed and cleared; a dialog that is not
	// showing keeps its reference. super.stop runs in every case.
	if (dialog != null && dialog.isShowing()) {
	    dialog.stopVideo();
	    dialog.dismiss();
	    dialog = null;
	}
	super.stop();
    }
}
