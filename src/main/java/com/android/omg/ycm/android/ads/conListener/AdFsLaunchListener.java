/*
 * Serializable callbacks that AdFsController gives to FsDialog, and to OmgWebView for its landing
 * page.
 */
package com.android.omg.ycm.android.ads.conListener;

import java.io.Serializable;

public abstract interface AdFsLaunchListener extends Serializable {
	public abstract void fsFinish();

	public abstract void fsLandingPageParse();

	public abstract void fsLandingPageResume();
}
