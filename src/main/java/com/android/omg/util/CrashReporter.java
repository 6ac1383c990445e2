/*
 * init installs one instance per process as the default uncaught-exception handler and remembers
 * the handler that was there before. On a crash it appends a line with the time in milliseconds,
 * the appid and the thread name, followed by the stack trace. It then passes the crash on to that
 * previous handler.
 */
package com.android.omg.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃记录(由服务器配置的extra.cl开启)：未捕获的异常写入应用目录下的omg_crash.log，再交给原来的处理器
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

	private static CrashReporter installed = null;

	private final File logFile;
	private final String appid;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashReporter(Context context, String appid) {
		this.logFile = new File(context.getFilesDir(), "omg_crash.log");
		this.appid = appid;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized void init(Context context, String appid) {
		if (installed == null) {
			installed = new CrashReporter(context, appid);
			Thread.setDefaultUncaughtExceptionHandler(installed);
		}
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable error) {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
			writer.println(System.currentTimeMillis() + " appid=" + appid + " thread=" + thread.getName());
			error.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// A failed write is only logged; the previous handler still runs after it.
			L.e("AdsMOGO SDK", "write crash log error", e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
