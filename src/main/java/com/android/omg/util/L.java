/*
 * Thin static wrappers that pass tag, message and throwable straight to android.util.Log, with no
 * filtering or extra formatting.
 */
package com.android.omg.util;

import android.util.Log;

/**
 * SDK日志
 */
public final class L {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** 给开发者看的日志 */
	public static void d_developer(String tag, String msg) {
		// Same call as d, at debug level.
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}
}
