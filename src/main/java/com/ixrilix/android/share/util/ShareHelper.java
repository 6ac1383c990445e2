/*
 * Reports one share to the ad server with a single GET. The report url holds the app key, platform
 * id, track code, token, token secret, expiry, user agent and package name. Errors are only
 * logged, so the share itself is never interrupted.
 */
package com.ixrilix.android.share.util;

import android.app.Activity;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import java.net.URLEncoder;

/**
 * 报告分享的状态给广告服务器：平台、状态的监测码、授权的令牌和浏览器的UA
 */
public final class ShareHelper {

	/**
	 * Eight placeholders filled in this order by share(): app key, platform id, track code, token,
	 * secret, expiry, user agent, package name.
	 */
	static String reportUrlFormat = "http://ycm.example/api/share/report?ak=%s&pid=%s&tc=%s&token=%s&secret=%s&expires=%s&ua=%s&pk=%s";

	public static void share(Activity activity, String appKey, int platformId, String token, String tokenSecret,
			int expiresIn, int trackCode, String userAgent) {
		try {
			// Text values are URL-encoded as UTF-8 and the response stream is closed unread; a
			// null token or secret makes URLEncoder throw, which the catch below logs.
			Utils.closeStream(HttpUtil.requestGet(String.format(reportUrlFormat, URLEncoder.encode(appKey, "UTF-8"),
					platformId, trackCode, URLEncoder.encode(token, "UTF-8"), URLEncoder.encode(tokenSecret, "UTF-8"),
					expiresIn, URLEncoder.encode(userAgent, "UTF-8"), activity.getPackageName())));
		} catch (Exception e) {
			ShareLogUtil.logWarning("ShareHelper", "share report error: " + e);
		}
	}
}
