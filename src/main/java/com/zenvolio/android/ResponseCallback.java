/*
 * All methods do nothing, so a subclass overrides only the steps it needs.
 */
package com.zenvolio.android;

/**
 * 接口请求回调：onStart，然后onSuccess或onFailure，最后总是onFinish
 */
public class ResponseCallback {

	public void onStart() {
	}

	public void onSuccess(ApiResponse response) {
	}

	/**
	 * @param responseBody 服务器返回的内容，可能为null
	 * @param error        异常，可能为null
	 */
	public void onFailure(String responseBody, Throwable error) {
	}

	public void onFinish() {
	}
}
