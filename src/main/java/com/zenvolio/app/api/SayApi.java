/*
 * Builds the JSON parameters for the love-note API calls and posts them through ApiHttpClient.
 * Every method sends sayid, adding paging or comment text where needed, and results reach the
 * caller only through the callback. The calls return at once; nothing is sent back to the caller
 * directly.
 */
package com.zenvolio.app.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenvolio.android.ResponseCallback;

/**
 * 表白相关接口
 */
public final class SayApi {

	/** 赞 */
	public static void likeSay(Context context, int sayid, ResponseCallback callback) {
		JsonObject params = new JsonObject();
		params.addProperty("sayid", sayid);
		ApiHttpClient.post(context, "http://app.example/api/say/like", params, callback);
	}

	/** 表白详情 */
	public static void getSay(Context context, int sayid, ResponseCallback callback) {
		JsonObject params = new JsonObject();
		params.addProperty("sayid", sayid);
		ApiHttpClient.post(context, "http://app.example/api/say/detail", params, callback);
	}

	/** 评论列表 */
	public static void getComments(Context context, int sayid, int page, int pageSize, ResponseCallback callback) {
		JsonObject params = new JsonObject();
		params.addProperty("sayid", sayid);
		// Paging values are sent unchanged; their numbering and limits are set by the server.
		params.addProperty("pageno", page);
		params.addProperty("pagesize", pageSize);
		ApiHttpClient.post(context, "http://app.example/api/say/commentlist", params, callback);
	}

	/** 发表评论 */
	public static void addComment(Context context, int sayid, String content, ResponseCallback callback) {
		JsonObject params = new JsonObject();
		params.addProperty("sayid", sayid);
		// The comment text is sent exactly as given, with no trimming or length check here.
		params.addProperty("content", content);
		ApiHttpClient.post(context, "http://app.example/api/say/commentadd", params, callback);
	}
}
