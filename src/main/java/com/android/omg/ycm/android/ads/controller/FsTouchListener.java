/*
 * On the first press of a full-screen ad, notifies the listener, records the touch position and
 * the time since beginShowTime, and opens the click URL for image creatives.
 */
package com.android.omg.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;

final class FsTouchListener implements AdOnTouchListener
{
	/**
	 * 广告展示类指针
	 */
	private AdFsController controller = null;

	/**
	 * @param controller
	 *            广告展示类指针
	 */
	FsTouchListener(AdFsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (this.controller.mControllerListener != null)
			{
				this.controller.mControllerListener.onClickFullScreenAd();
			}
			// Here the listener is told before pst and dts are set, the reverse of the banner
			// touch listener's order.
			this.controller.pst = event.getX() + "," + event.getY();
			this.controller.dts = String.valueOf(System.currentTimeMillis() -
					this.controller.beginShowTime);
			if (this.controller.mAdMaterial.getcType().equalsIgnoreCase("img"))
			{
				this.controller.onClickFs(this.controller.mData.getClickUrl());
			}
			break;

		default:
			break;
		}
		// Returns false for every action, ACTION_DOWN included.
		return false;
	}
}
