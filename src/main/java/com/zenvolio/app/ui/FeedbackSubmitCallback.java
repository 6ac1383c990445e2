/*
 * Drives the submit request of the feedback form. A progress dialog covers the request. On success
 * the keyboard is hidden, the input is cleared and the feedback list reloads from the first page.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;

final class FeedbackSubmitCallback extends ResponseCallback {

	final FeedbackActivity feedbackActivity;

	FeedbackSubmitCallback(FeedbackActivity activity) {
		feedbackActivity = activity;
	}

	@Override
	public final void onStart() {
		super.onStart();
		UiUtil.showProgress(feedbackActivity.context, "正在提交", "请耐心等待....");
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		// The text is cleared only on a zero code, so the user's input is kept when the server
		// rejects it or the request fails.
		if (response.code == 0) {
			UiUtil.showToast(feedbackActivity.context, "非常感谢您的意见！");
			UiUtil.hideKeyboard(feedbackActivity.context, feedbackActivity.contentEdit);
			feedbackActivity.contentEdit.setText("");
			feedbackActivity.loadFeedback(true);
		} else {
			UiUtil.showToast(feedbackActivity.context, response.describe());
		}
	}

	@Override
	public final void onFailure(String content, Throwable error) {
		super.onFailure(content, error);
		Logger.logWithException(content, error);
		UiUtil.showToast(feedbackActivity.context, R.string.network_error);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Dismissing here rather than in onSuccess lets the dialog from onStart close on both
		// outcomes.
		UiUtil.dismissProgress();
	}
}
