/*
 * Serializable callbacks in parse/resume pairs for expand, resize, video play and landing page;
 * AdBannerController installs its implementation on AdContentView and on OmgWebView before opening
 * a landing page.
 */
package com.android.omg.ycm.android.ads.conListener;

import java.io.Serializable;

public abstract interface AdBannerLaunchListener extends Serializable {
	public abstract void bannerExpandParse();

	public abstract void bannerExpandResume();

	public abstract void bannerLandingPageParse();

	public abstract void bannerResizeParse();

	public abstract void bannerResizeResume();

	public abstract void bannerPlayVideoParse();

	public abstract void bannerPlayVideoResume();

	public abstract void bannerLandingPageResume();
}
