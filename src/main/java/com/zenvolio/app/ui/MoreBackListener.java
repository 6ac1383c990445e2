/*
 * Finishes the MoreActivity it was built with when the bound view is clicked.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class MoreBackListener implements View.OnClickListener
{
	final MoreActivity activity;

	MoreBackListener(MoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
