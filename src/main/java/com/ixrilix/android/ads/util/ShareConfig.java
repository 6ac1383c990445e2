/*
 * Fetches the share-platform list from the ad server, keyed by the app's package name, and keeps
 * it in the static data array for the whole process. getItems turns that array into dialog
 * entries. getPlatformInfo flattens one platform's info object into a string map used for sharing.
 * load must run before the other methods can see any platforms.
 */
package com.ixrilix.android.ads.util;

import android.content.Context;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 分享平台的配置，从广告服务器取得：{id, name, icon, info:{AppKey, SNSID, type, title, text, url, clickurl, thumbnail}}
 */
public final class ShareConfig {

	/**
	 * The single %s is filled with the package name.
	 */
	static String configUrl = "http://ycm.example/api/share/config?pk=%s";
	/** 平台的列表，没有取到时为null */
	public static JSONArray data = null;

	/** 取配置(已有时不再取) */
	public static synchronized void load(Context context) {
		// This check runs inside the synchronized method, so a concurrent caller waits and then
		// returns without a second request. A failed attempt leaves data null, so a later call
		// tries again.
		if (data != null) {
			return;
		}
		InputStream in = null;
		try {
			in = HttpUtil.requestGet(String.format(configUrl, context.getPackageName()));
			JSONObject answer = new JSONObject(Utils.convertStreamToString(in));
			// Only code 0 is accepted, and a missing code reads as -1. A non-zero answer is
			// dropped without a log entry.
			if (answer.optInt("code", -1) == 0) {
				data = answer.getJSONObject("data").getJSONArray("platforms");
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("share config error: " + e);
		} finally {
			Utils.closeStream(in);
		}
	}

	/** 对话框中列出的平台 */
	public static List<ShareItem> getItems() {
		List<ShareItem> items = new ArrayList<ShareItem>();
		// With no data the result is an empty list, not null.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject platform = data.optJSONObject(i);
			// A missing id reads as 0, and a missing name or icon reads as an empty string.
			items.add(new ShareItem(platform.optInt("id"), platform.optString("name"), platform.optString("icon")));
		}
		return items;
	}

	/** 平台的监测码：kind为1选中，2成功，3失败 */
	public static int getTrackCode(int platformId, int kind) {
		// Example: platform 4 with kind 2 gives 300 + 40 + 2 = 342.
		return 300 + platformId * 10 + kind;
	}

	/**
	 * 平台的分享信息(总是新的表，copy的调用者可以修改它)；配置中没有这个平台或它没有信息时为null，
	 * 但邮件(7)和8不需要配置，只有SNSID
	 */
	public static HashMap getPlatformInfo(String id, boolean copy) {
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject platform = data.optJSONObject(i);
			JSONObject info = platform.optJSONObject("info");
			// The id is compared as a string, so a numeric id 4 matches "4". Platforms without an
			// info object are skipped and the search goes on.
			if (id.equals(platform.optString("id")) && info != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = info.keys(); keys.hasNext();) {
					String key = keys.next();
					// Every value becomes a string through optString.
					map.put(key, info.optString(key));
				}
				return map;
			}
		}
		// This branch is reached only when no configured platform with info matched. Ids 7 and 8
		// then still get a map holding only SNSID and an empty AppKey.
		if (id.equals("7") || id.equals("8")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("SNSID", id);
			map.put("AppKey", "");
			return map;
		}
		return null;
	}
}
