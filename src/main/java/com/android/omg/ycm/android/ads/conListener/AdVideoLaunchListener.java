/*
 * Serializable callbacks for video play, finish and play failure, plus the landing page
 * parse/resume pair.
 */
package com.android.omg.ycm.android.ads.conListener;

import java.io.Serializable;

public abstract interface AdVideoLaunchListener extends Serializable {
	public abstract void videoPlay();

	public abstract void videoFinish();

	public abstract void videoFailedToPlay();

	public abstract void videoLandingPageParse();

	public abstract void videoLandingPageResume();
}
