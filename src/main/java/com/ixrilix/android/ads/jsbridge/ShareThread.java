/*
 * Runs a share on a background thread, using values fixed when the thread is constructed.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;

import com.ixrilix.android.ads.util.ShareConfig;

import java.util.HashMap;

final class ShareThread extends Thread {

    int shareFlag;

    int platformType;

    String shareContent;

    String platformId;

    String title = "";

    String description = "";
    
    AdBase controller;

    public ShareThread(AdBase c, String shareId, String content, int shareType,
	    String shareTitle, String shareDescription, int showFlag) {
	controller=c;
	platformId = shareId;
	shareContent = content;
	platformType = shareType;
	title = shareTitle;
	description = shareDescription;
	shareFlag = showFlag;
    }

    @Override
    public final void run() {

	// Only an Activity context is handled; with any other context, or when the platform config is
	// missing, run ends silently. platformId must parse as an integer, or parseInt throws and ends
	// the thread. It is parsed twice: once as the platform and once, together with platformType,
	// for the track code.
	if (controller.context instanceof Activity) {
	    HashMap info = ShareConfig
		    .getPlatformInfo(platformId, true);
	    if (info == null) {
		return;
	    }
	    String appKey = (String) info.get("AppKey");
	    com.ixrilix.android.share.util.ShareHelper.share((Activity) controller.context, appKey,
		    Integer.parseInt(platformId), title, description,
		    shareFlag, ShareConfig.getTrackCode(
			    Integer.parseInt(platformId),
			    platformType), shareContent);
	}
    }
}
