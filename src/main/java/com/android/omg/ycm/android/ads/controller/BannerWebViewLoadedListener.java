/*
 * When the banner's web view finishes loading, reports a show event and stamps beginShowTime, the
 * base from which the touch listener measures time to the first press.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class BannerWebViewLoadedListener implements AdWebViewLoadedListener
{
	/**
	 * 广告展示类指针
	 */
	private AdBannerController controller = null;

	BannerWebViewLoadedListener(AdBannerController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onWebViewLoadFinished()
	{
		if (this.controller.mAdBannerTrackListener != null)
		{
			this.controller.mAdBannerTrackListener.onBannerShow();
		}
		this.controller.beginShowTime = System.currentTimeMillis();
	}

}
