/*
 * Routes messages posted to the banner's handler onto its content view: what 0 loads sensor
 * support and what 1 loads SDK info.
 */
package com.android.omg.ycm.android.ads.controller;

import android.os.Handler;
import android.os.Message;

final class BannerMessageHandler extends Handler
{
	/**
	 * 广告展示类指针
	 */
	private AdBannerController controller = null;

	BannerMessageHandler(AdBannerController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			this.controller.mContentView.loadSupportSensor();
		}
		else if (msg.what == 1)
		{
			this.controller.mContentView.loadSdkInfo();
		}
		// Any other what value falls through to the base Handler without touching the view.
		super.handleMessage(msg);
	}
}
