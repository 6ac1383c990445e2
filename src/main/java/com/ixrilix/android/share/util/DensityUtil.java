/*
 * Converts dp to pixels with the screen density, rounding half up: 3 dp at density 1.5 gives
 * (int)(4.5 + 0.5) = 5.
 */
package com.ixrilix.android.share.util;

import android.content.Context;

/**
 * 屏幕密度和dp换算
 */
public final class DensityUtil {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dipToPx(int dp, float density) {
		return (int) (dp * density + 0.5f);
	}
}
