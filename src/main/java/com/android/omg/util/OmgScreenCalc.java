/*
 * Converts between density-independent sizes and pixels using the activity's display density.
 */
package com.android.omg.util;

import android.app.Activity;

/**
 * 屏幕密度换算
 */
public final class OmgScreenCalc {

	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenPixels(int dp, double density) {
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 33 dp at
		// density 1.5 gives 49.5 + 0.5, so 50 px.
		return (int) (dp * density + 0.5);
	}

	/** 3为高分辨率(使用_h的图片)，否则为1 */
	public static int getPngSize(Activity activity) {
		return getDensity(activity) >= 1.5 ? 3 : 1;
	}
}
