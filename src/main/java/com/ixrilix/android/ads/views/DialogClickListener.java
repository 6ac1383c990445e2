/*
 * On click, runs the AdDialog's close action; if the options or the action are not set, the click
 * does nothing.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	final AdDialog dialog;

	DialogClickListener(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public final void onClick(View view) {
		if (dialog.options != null && dialog.options.closeAction != null)
			dialog.options.closeAction.run();
	}
}
