/*
 * Turns the HTTP result into an ApiResponse for a ResponseCallback and keeps itself in
 * ApiClient.pending from construction to onFinish.
 */
package com.zenvolio.app.api;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zenvolio.android.ApiClient;
import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.ResponseCallback;

import org.apache.http.Header;

/**
 * 把HTTP结果转成ApiResponse交给回调
 */
final class ApiResponseHandler extends TextHttpResponseHandler {

	private final ResponseCallback callback;

	ApiResponseHandler(ResponseCallback callback) {
		super("UTF-8");
		this.callback = callback;
		// The strong reference from pending lets this handler live until onFinish, when it is
		// removed.
		ApiClient.pending.add(this);
	}

	@Override
	public final void onStart() {
		callback.onStart();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
		ApiResponse response = null;
		try {
			// Malformed JSON calls onFailure with the body and the parse exception and skips
			// onSuccess.
			response = JsonUtil.fromJson(responseBody, ApiResponse.class);
		} catch (Exception e) {
			callback.onFailure(responseBody, e);
			return;
		}
		if (response == null) {
			// A body that parses to null, such as an empty one, fails with error null.
			callback.onFailure(responseBody, null);
		} else {
			callback.onSuccess(response);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		callback.onFailure(responseBody, error);
	}

	@Override
	public final void onFinish() {
		// Removed before the callback runs, so an exception in onFinish still releases the
		// handler.
		ApiClient.pending.remove(this);
		callback.onFinish();
	}
}
