/*
 * Callbacks for a JS-init action and a share action, each given the originating Activity.
 */
package com.android.omg.ycm.android.ads.listener;

import android.app.Activity;

public interface OnActionListener {
	public void OnJSInit(Activity fromActivity);
	public void OnShare(Activity fromActivity);
}
