/*
 * Login screen click handler that only shows a toast saying password recovery is not supported; it
 * sends no request.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.android.UiUtil;

final class ForgotPasswordListener implements View.OnClickListener {

	final LoginActivity loginActivity;

	ForgotPasswordListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		UiUtil.showToast(loginActivity.context, "暂不支持找回密码");
	}
}
