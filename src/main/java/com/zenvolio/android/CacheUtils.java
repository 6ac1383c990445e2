/*
 * Caches API JSON in the api_cache preferences, keeping next to each key a key#expire entry with
 * its expiry time in milliseconds.
 */
package com.zenvolio.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口数据缓存，到期后失效
 */
public final class CacheUtils {

	private static SharedPreferences getStore(Context context) {
		return context.getSharedPreferences("api_cache", Context.MODE_PRIVATE);
	}

	/** 读取缓存，没有或已过期时返回null */
	public static String readCache(Context context, String key) {
		SharedPreferences store = getStore(context);
		// A key never written reads expiry 0, so it counts as expired and returns null.
		if (store.getLong(key + "#expire", 0) < System.currentTimeMillis()) {
			return null;
		}
		return store.getString(key, null);
	}

	/** 写入缓存，保存cacheTime秒 */
	public static void writeCache(Context context, String key, String json, int cacheTime) {
		getStore(context).edit().putString(key, json)
				.putLong(key + "#expire", System.currentTimeMillis() + cacheTime * 1000L).commit();
	}

	/** 清除全部缓存 */
	public static void clear(Context context) {
		// Removes every key, expiry entries included.
		getStore(context).edit().clear().commit();
	}
}
