/*
 * Normalizes a platform info map into a new map that holds exactly the eight share keys as trimmed
 * strings.
 */
package com.ixrilix.android.share;

import java.util.HashMap;

/**
 * 平台的分享信息：取出分享用的键，没有的为空，type默认为文字
 */
public final class ACShare {

	private static final String[] KEYS = { "AppKey", "SNSID", "type", "title", "text", "url", "clickurl", "thumbnail" };

	public static HashMap checkSnsInfo(HashMap info) {
		HashMap<String, String> checked = new HashMap<String, String>();
		for (String key : KEYS) {
			Object value = info.get(key);
			// Non-string values are converted with String.valueOf, and missing keys become empty
			// strings.
			checked.put(key, value == null ? "" : String.valueOf(value).trim());
		}
		// This also covers a value that was only whitespace before trimming.
		if (checked.get("type").length() == 0) {
			checked.put("type", "text");
		}
		return checked;
	}
}
