/*
 * Starts the update check by posting the installed version code and channel, and passes the reply
 * to VersionCheckCallback.
 */
package com.zenvolio.app.helper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenvolio.android.DeviceInfo;
import com.zenvolio.app.api.ApiHttpClient;

/**
 * 检查新版本
 */
public final class VersionUpdater {

	/**
	 * @param manual 手动检查时，已是最新版本也提示
	 */
	public static void checkUpdate(Context context, boolean manual) {
		JsonObject params = new JsonObject();
		params.addProperty("versioncode", DeviceInfo.getVersionCode(context));
		params.addProperty("channel", DeviceInfo.getChannelId(context));
		ApiHttpClient.post(context, "http://app.example/api/app/version", params,
				new VersionCheckCallback(context, manual));
	}
}
