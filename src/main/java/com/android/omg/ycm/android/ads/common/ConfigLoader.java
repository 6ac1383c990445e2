/*
 * Fetches the SDK's server configuration for the package name and turns it into a Config, or null
 * when the request or its answer is unusable.
 */
package com.android.omg.ycm.android.ads.common;

import android.content.Context;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import org.json.JSONObject;

/**
 * SDK的服务器配置：http://ycm.example/api/config/load → {code, message, data:{doTest, testUrl}}
 */
final class ConfigLoader {

	static class Config {
		private final boolean doTest;
		private final String testUrl;

		Config(boolean doTest, String testUrl) {
			this.doTest = doTest;
			this.testUrl = testUrl;
		}

		boolean isDoTest() {
			return doTest;
		}

		String getTestUrl() {
			return testUrl;
		}
	}

	/** 失败时为null */
	Config loadServerConfig(Context context) {
		try {
			JSONObject answer = new JSONObject(Utils.convertStreamToString(HttpUtil.requestGet(
					"http://ycm.example/api/config/load?pk=" + context.getPackageName())));
			JSONObject data = answer.optJSONObject("data");
			// A missing code counts as -1, so only an explicit code 0 together with a data object
			// is accepted.
			if (answer.optInt("code", -1) != 0 || data == null) {
				return null;
			}
			// An absent doTest reads as false, and an absent testUrl as an empty string.
			return new Config(data.optBoolean("doTest"), data.optString("testUrl"));
		} catch (Exception e) {
			// Network and JSON errors are logged and also yield null.
			LogUtil.addErrorLog("load server config error: " + e);
			return null;
		}
	}
}
