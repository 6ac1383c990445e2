/*
 * Back area of the web screen's action bar; it finishes WebActivity without stepping back through
 * the page history.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class WebBackListener implements View.OnClickListener {

	final WebActivity webActivity;

	WebBackListener(WebActivity activity) {
		webActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		webActivity.finish();
	}
}
