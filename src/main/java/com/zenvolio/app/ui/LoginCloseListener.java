/*
 * Close button of the login screen: finishes LoginActivity, then opens the main screen through
 * AppActions with the activity's context.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.app.helper.AppActions;

final class LoginCloseListener implements View.OnClickListener {

	final LoginActivity loginActivity;

	LoginCloseListener(LoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		loginActivity.finish();
		AppActions.openMain(loginActivity.context);
	}
}
