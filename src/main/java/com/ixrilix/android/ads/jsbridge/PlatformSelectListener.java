/*
 * Handles the user's choice of share platform. It tracks the selection, looks up that platform's
 * configuration in ShareConfig, and passes the checked info to ShareManager. Before sharing it
 * registers a new ShareCallback for this controller on the ShareManager singleton, replacing any
 * earlier callback.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;
import android.widget.Toast;

import com.ixrilix.android.ads.listener.OnPlatformListener;
import com.ixrilix.android.ads.util.ShareConfig;
import com.ixrilix.android.share.ACShare;
import com.ixrilix.android.share.ShareManager;

import java.util.HashMap;

final class PlatformSelectListener implements OnPlatformListener {

    private final Activity activity;

    AdBase controller;

    /**
     * 分享选定站点回调函数
     * 
     * @param controller
     *            AdBaseController
     * @param activity
     */
    PlatformSelectListener(AdBase controller, Activity activity) {
	this.controller = controller;
	this.activity = activity;
    }

    @Override
    public final boolean OnPlatformSelected(int sharePlatformId) {
	controller.track(ShareConfig.getTrackCode(sharePlatformId, 1));

	// Platforms 7 and 8 go ahead even when ShareConfig.data is null; every other platform needs
	// that data loaded. A missing config shows a toast and returns false; otherwise the result is
	// whatever ShareManager.share returns.
	if (ShareConfig.data != null || (sharePlatformId == 7 || sharePlatformId == 8)) {
	    HashMap result = ShareConfig.getPlatformInfo("" + sharePlatformId, true);
	    if (result == null) {
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	    } else {
		HashMap info = ACShare.checkSnsInfo(result);
		ShareManager.getInstance().setCallback(new ShareCallback(controller, sharePlatformId));
		return ShareManager.getInstance().share(info, activity);
	    }
	} else {
	    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}
	return false;
    }

}
