/*
 * Writes to the Android log under one tag. addLog checks the public static logMode flag on every
 * call, so changing it takes effect immediately, while addErrorLog never checks it.
 */
package com.android.omg.ycm.android.ads.util;

import android.util.Log;

/**
 * SDK日志：日志模式(AdManager.setLogMode)打开时输出，错误总是输出
 */
public class LogUtil {

	private static final String TAG = "YcmAdSDK";

	/** 日志模式，由AdManager设置 */
	public static boolean logMode = false;

	/**
	 * The constructor is not public, so code outside the package or its subclasses cannot create
	 * an instance.
	 */
	protected LogUtil() {
	}

	public static void addLog(String message) {
		if (logMode) {
			Log.i(TAG, message);
		}
	}

	public static void addErrorLog(String message) {
		Log.e(TAG, message);
	}
}
