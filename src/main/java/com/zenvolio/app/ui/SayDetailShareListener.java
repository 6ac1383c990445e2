/*
 * More button of the say header; it opens a share through AppActions with a fixed title and the
 * say's text as the body.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.app.helper.AppActions;

final class SayDetailShareListener implements View.OnClickListener {

	final SayDetailActivityOld sayDetailActivity;

	SayDetailShareListener(SayDetailActivityOld activity) {
		sayDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppActions.share(sayDetailActivity.context, "这表白不错", sayDetailActivity.say.content);
	}
}
