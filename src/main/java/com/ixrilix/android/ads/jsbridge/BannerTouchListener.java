/*
 * Touch handler for banners: on finger-down it records the tap as "x,y" and the milliseconds since
 * display, notifies the callback, and opens the click URL for image material when ad info exists.
 * It returns false, so the view still gets the touch.
 */
package com.ixrilix.android.ads.jsbridge;

import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.callback.OnAdTouchListener;
import com.ixrilix.android.ads.util.LogUtil;

/**
 * 广告点击
 */
final class BannerTouchListener implements OnAdTouchListener {
	final BannerController banner;
	
	BannerTouchListener(
		final BannerController banner) {
		this.banner = banner;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LogUtil.addLog("banner ontouch");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            banner.clickPosition = new StringBuilder(String.valueOf(event.getX())).append(",").append(event.getY()).toString();
            banner.clickDelay = String.valueOf(System.currentTimeMillis() - banner.displayTime);
			if (banner.callback != null) {
				banner.callback.onClickBanner();
        }
            // Type is matched ignoring case; other types open nothing here.
            if (banner.material.getType().equalsIgnoreCase("img")) {
                if (banner.adInfo != null) {
                    banner.openTarget(banner.adInfo.getClickUrl());
                }
            }

        }
        return false;
    }

}
