/*
 * A no-op action listener for banner ads: both the JS-init and share callbacks accept an activity
 * and do nothing.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;

import com.android.omg.ycm.android.ads.listener.OnActionListener;

final class BannerEmptyActionListener implements OnActionListener
{

	public BannerEmptyActionListener()
	{

	}

	@Override
	public final void OnJSInit(Activity activity)
	{

	}

	@Override
	public final void OnShare(Activity activity)
	{

	}
}
