/*
 * Records where and when a banner is first pressed, notifies the controller's listener, and for
 * image creatives opens the ad's click URL.
 */
package com.android.omg.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;
import com.android.omg.ycm.android.ads.util.LogUtil;

final class BannerTouchListener implements AdOnTouchListener
{
	/**
	 * 广告展示类指针
	 */
	private AdBannerController controller = null;

	/**
	 * @param controller
	 *            广告展示类指针
	 */
	BannerTouchListener(AdBannerController controller)
	{
		this.controller = controller;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		LogUtil.addLog("banner ontouch");
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Position is stored as "x,y", e.g. "12.0,40.5"; dts is the milliseconds elapsed since
			// beginShowTime, which is stamped when the banner web view finishes loading.
			this.controller.pst = event.getX() + "," + event.getY();
			this.controller.dts = String.valueOf(System.currentTimeMillis() -
					this.controller.beginShowTime);
			if (this.controller.mControllerListener != null)
			{
				this.controller.mControllerListener.onClickBanner();
			}
			// The type test is case-insensitive, so "IMG" also counts; other creative types can
			// reach onClickBanner through the web SDK listener's adClick.
			if (this.controller.mAdMaterial.getcType().equalsIgnoreCase("img") &&
					this.controller.mData != null)
			{
				this.controller.onClickBanner(this.controller.mData.getClickUrl());
			}
			break;

		default:
			break;
		}
		// Returns false for every action, ACTION_DOWN included.
		return false;
	}
}
