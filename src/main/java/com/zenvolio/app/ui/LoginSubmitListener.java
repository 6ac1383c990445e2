/*
 * Submit button of the login screen; it hands the click to LoginActivity.submitLogin, which does
 * the work.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class LoginSubmitListener implements View.OnClickListener {

	final LoginActivity loginActivity;

	LoginSubmitListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		loginActivity.submitLogin();
	}
}
