/*
 * sendSpeedTestReport sends one GET with the package name, the measured milliseconds and the UTF-8
 * encoded test URL, then closes the response unread. Any failure is only logged.
 */
package com.android.omg.ycm.android.ads.common;

import android.content.Context;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import java.net.URLEncoder;

/**
 * 上报测速结果
 */
final class SpeedTester {

	static void sendSpeedTestReport(Context context, long millis, ConfigLoader.Config config) {
		try {
			Utils.closeStream(HttpUtil.requestGet("http://ycm.example/api/speed/report?pk=" + context.getPackageName()
					+ "&ms=" + millis + "&url=" + URLEncoder.encode(config.getTestUrl(), "UTF-8")));
		} catch (Exception e) {
			LogUtil.addErrorLog("speed report error: " + e);
		}
	}
}
