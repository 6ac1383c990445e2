/*
 * Fetches the say for SayDetailActivityOld when the intent carried none. A progress dialog covers
 * the request, and on a zero code the parsed entity replaces say and showSay redraws the header.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.biaobai.R;

final class SayDetailLoadCallback2 extends ResponseCallback {

	final SayDetailActivityOld sayDetailActivity;

	SayDetailLoadCallback2(SayDetailActivityOld activity) {
		sayDetailActivity = activity;
	}

	@Override
	public final void onStart() {
		super.onStart();
		UiUtil.showProgress(sayDetailActivity.context, "正在加载...");
	}

	@Override
	public final void onSuccess(ApiResponse res) {
		super.onSuccess(res);
		if (res.code == 0) {
			// If parsing yields null, showSay leaves the header as it is.
			sayDetailActivity.say = res.parseData(SayEntity.class);
			sayDetailActivity.showSay();
		} else {
			UiUtil.showToast(sayDetailActivity.context, res.describe());
		}
	}

	@Override
	public final void onFailure(String content, Throwable error) {
		super.onFailure(content, error);
		if (error != null)
			error.printStackTrace();
		// Errors only show a toast; say stays as it was.
		UiUtil.showToast(sayDetailActivity.context, R.string.network_error);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		UiUtil.dismissProgress();
	}
}
