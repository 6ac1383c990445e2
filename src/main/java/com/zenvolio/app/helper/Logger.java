/*
 * Writes info messages to logcat and errors to a file log under the app's files/logs directory.
 */
package com.zenvolio.app.helper;

import android.util.Log;

import com.zenvolio.app.AppContext;
import com.zenvolio.util.FileLogger;

import java.io.File;

/**
 * 日志：错误写入应用目录下的logs
 */
public final class Logger {

	private static FileLogger fileLogger = null;

	private static FileLogger getFileLogger() {
		// Created on first error, so AppContext must be ready by then.
		if (fileLogger == null) {
			fileLogger = new FileLogger(new File(AppContext.getInstance().getFilesDir(), "logs").getAbsolutePath());
		}
		return fileLogger;
	}

	public static void log(String message) {
		Log.i("biaobai", message);
	}

	public static void logException(Exception ex) {
		// Uses the exception message, which may be null, as the log text.
		logWithException(ex.getMessage(), ex);
	}

	public static void logWithException(String message, Throwable ex) {
		getFileLogger().logError(message, ex);
	}
}
