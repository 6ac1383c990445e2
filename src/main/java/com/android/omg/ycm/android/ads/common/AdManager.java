/*
 * Process-wide static settings that other SDK classes read directly, plus a one-time load of the
 * server configuration.
 */
package com.android.omg.ycm.android.ads.common;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.android.omg.ycm.android.ads.util.LogUtil;

/**
 * SDK的全局设置
 */
public final class AdManager {

	/** 广告切换时是否有动画 */
	public static boolean animation = true;
	/** 调试模式：请求测试广告 */
	public static boolean debugMode = false;
	/** 取请求的经纬度 */
	public static LocationManager locationManager = null;
	/** 广告随屏幕旋转的Activity */
	public static Activity rotateActivity = null;
	private static boolean serverConfigLoaded = false;

	public static void setLogMode(boolean logMode) {
		// Sets the flag on LogUtil itself; AdManager keeps no copy of it.
		LogUtil.logMode = logMode;
	}

	public static void setAnimation(boolean animated) {
		animation = animated;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setLocationManager(LocationManager manager) {
		locationManager = manager;
	}

	/** relate为true时，广告的方向和尺寸随这个Activity的屏幕旋转 */
	public static void setRelateScreenRotate(Activity activity, boolean relate) {
		// Passing false clears the field, whatever activity is given.
		rotateActivity = relate ? activity : null;
	}

	/** 每个进程取一次服务器配置，配置要求时测速并上报 */
	public static synchronized void loadServerConfig(Context context) {
		if (!serverConfigLoaded) {
			// The flag is set before the job runs, so a failed load is not retried in this
			// process.
			serverConfigLoaded = true;
			// The job and listener get the application context rather than the given one, which
			// may be an activity.
			Context appContext = context.getApplicationContext();
			AdAsyncWorker.doAsyncJob(new ServerConfigJob(appContext), new SpeedTestConfigListener(appContext));
		}
	}
}
