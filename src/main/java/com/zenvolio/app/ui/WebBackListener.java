package com.zenvolio.app.ui;

import android.view.View;

final class WebBackListener implements View.OnClickListener {

	final WebActivity webActivity;

	WebBackListener(WebActivity webactivity) {
		webActivity = webactivity;
	}

	@Override
	public final void onClick(View v) {
		webActivity.finish();
	}
}
