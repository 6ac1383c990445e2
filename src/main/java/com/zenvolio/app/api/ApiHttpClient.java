/*
 * Sends every API call as a JSON POST through the shared client, with a token header when a
 * logged-in user has one. Results go to the callback through ApiResponseHandler.
 */
package com.zenvolio.app.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenvolio.android.ApiClient;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.helper.LoginManager;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * 接口请求：参数以JSON提交，登录后带上token头信息，回调在UI线程
 */
public final class ApiHttpClient {

	public static void post(Context context, String url, JsonObject params, ResponseCallback callback) {
		// A null params object is sent as an empty JSON object.
		String body = params == null ? "{}" : params.toString();
		LoginUserEntity loginUser = LoginManager.getLoginUser();
		// No token header when nobody is logged in or the stored user has no token.
		Header[] headers = loginUser == null || loginUser.token == null ? new Header[0]
				: new Header[] { new BasicHeader("token", loginUser.token) };
		ApiClient.getClient().post(context, url, headers, new StringEntity(body, "UTF-8"),
				"application/json", new ApiResponseHandler(callback));
	}
}
