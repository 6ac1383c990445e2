/*
 * Footer click of the comment list; it asks loadComments for the next page, and loadComments stops
 * by itself once all comments are loaded.
 */
package com.zenvolio.app.ui;

import android.view.View;

final class SayDetailLoadMoreListener implements View.OnClickListener {

	final SayDetailActivityOld sayDetailActivity;

	SayDetailLoadMoreListener(SayDetailActivityOld activity) {
		sayDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		sayDetailActivity.loadComments(false);
	}
}
