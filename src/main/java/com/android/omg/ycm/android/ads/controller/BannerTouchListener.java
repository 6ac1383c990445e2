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
	 * @param pAdView
	 *            广告展示类指针
	 */
	BannerTouchListener(AdBannerController pAdView)
	{
		this.controller = pAdView;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent event)
	{
		LogUtil.addLog("banner ontouch");
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			this.controller.pst = event.getX() + "," + event.getY();
			this.controller.dts = String.valueOf(System.currentTimeMillis() -
					this.controller.beginShowTime);
			if (this.controller.mControllerListener != null)
			{
				this.controller.mControllerListener.onClickBanner();
			}
			if (this.controller.mAdMateriadl.getcType().equalsIgnoreCase("img") &&
					this.controller.mData != null)
			{
				this.controller.onClickBanner(this.controller.mData.getClickUrl());
			}
			break;

		default:
			break;
		}
		return false;
	}
}
