/*
 * Dialog click handler that posts a logout request with no parameters, whichever button was
 * pressed; LogoutCallback clears the login state when the request finishes.
 */
package com.zenvolio.app.ui;

import android.content.DialogInterface;

import com.zenvolio.app.api.ApiHttpClient;

final class LogoutListener implements DialogInterface.OnClickListener
{
	final MoreActivity activity;

	LogoutListener(MoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String url = "http://app.example/api/user/logout";
		ApiHttpClient.post(activity.context, url, null, new LogoutCallback(this));
	}
}
