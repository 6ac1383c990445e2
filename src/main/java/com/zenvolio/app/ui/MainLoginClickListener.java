/*
 * Opens the login screen through the main activity's context whenever the bound view is clicked.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.app.helper.AppActions;

final class MainLoginClickListener implements View.OnClickListener
{
	final MainActivity activity;

	MainLoginClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AppActions.openLogin(activity.context);
	}
}
