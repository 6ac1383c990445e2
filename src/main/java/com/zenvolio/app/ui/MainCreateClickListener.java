/*
 * Opens the add-say screen through the main activity's context when the bound view is clicked.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.app.helper.AppActions;

final class MainCreateClickListener implements View.OnClickListener
{
	final MainActivity activity;

	MainCreateClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AppActions.openSayAdd(activity.context);
	}
}
