/*
 * On click, runs the ExpandDialog's close action, and does nothing while its options or close
 * action are unset.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	final ExpandDialog dialog;

	ExpandClickListener(ExpandDialog expanddialog) {
		dialog = expanddialog;
	}

	@Override
	public final void onClick(View view) {
		if (dialog.options != null && dialog.options.closeAction != null)
			dialog.options.closeAction.run();
	}
}
