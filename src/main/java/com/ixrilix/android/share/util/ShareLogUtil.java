/*
 * Passes tag and message to Android's Log.w, giving the share code one place for warnings.
 */
package com.ixrilix.android.share.util;

import android.util.Log;

/**
 * 分享SDK的日志
 */
public final class ShareLogUtil {

	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}
}
