/*
 * Register link of the login screen; it opens the registration screen through AppActions without
 * finishing LoginActivity.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.app.helper.AppActions;

final class LoginRegisterListener implements View.OnClickListener {

	final LoginActivity loginActivity;

	LoginRegisterListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppActions.openRegister(loginActivity.context);
	}
}
