/*
 * Models the server reply parsed from JSON. parseData and getDecryptedData hand the data part
 * onward, and describe gives the text to show on failure.
 */
package com.zenvolio.android;

import com.google.gson.JsonElement;

/**
 * 接口返回：{code, message, data, cacheTime}，code为0表示成功
 */
public class ApiResponse {

	public int code;
	public String message;
	public JsonElement data;
	/** 缓存的秒数 */
	public int cacheTime;

	public <T> T parseData(Class<T> classOf) {
		String json = getDecryptedData();
		// Returns null when data is absent or JSON null instead of parsing it.
		return json == null ? null : JsonUtil.fromJson(json, classOf);
	}

	/** 数据内容(JSON) */
	public String getDecryptedData() {
		// Only serializes data back to JSON text; nothing else is done to it.
		return (data == null || data.isJsonNull()) ? null : data.toString();
	}

	/** 出错时给用户看的说明 */
	public String describe() {
		// A null or empty message falls back to the code: code 500 gives 请求失败(500).
		return (message == null || message.length() == 0) ? "请求失败(" + code + ")" : message;
	}
}
