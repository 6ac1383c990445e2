/*
 * Handles share actions from the landing page. Shares are honored only when they come from an
 * OmgWebView, and JS init does nothing here.
 */
package com.android.omg.adview;

import android.app.Activity;

import com.android.omg.ycm.android.ads.listener.OnActionListener;

/**
 * 落地页的分享
 */
final class WebActionListener implements OnActionListener {

	@Override
	public final void OnJSInit(Activity fromActivity) {
	}

	@Override
	public final void OnShare(Activity fromActivity) {
		if (fromActivity instanceof OmgWebView) {
			((OmgWebView) fromActivity).shareLink();
		}
	}
}
