package com.android.omg.ycm.android.ads.listener;

import android.app.Activity;

/**
 * Navigation, expand, share, tracking and bookmark actions requested by a landing page.
 */
public interface OnLandingPageListener {
	public void OnBack();
	public void OnClose();
	public void OnExpand();
	public void OnForward();
	public void OnShare(Activity fromActivity);
	public void OnShareJSInit();
	public void OnUnExpand();
	public void OnTrack(int code);
	public void OnBookmark(String json);
}
