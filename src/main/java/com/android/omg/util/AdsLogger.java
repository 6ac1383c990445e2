package com.android.omg.util;

/**
 * 配置源使用的日志
 */
public final class AdsLogger {

	public static void debug(String tag, String msg) {
		L.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		L.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		L.e(tag, msg, tr);
	}

	public static void info(String tag, String msg) {
		L.i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		L.v(tag, msg);
	}
}
