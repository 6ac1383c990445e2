package com.zenvolio.app.ui;

import android.view.View;

final class SayDetailLoadMoreListener implements View.OnClickListener {

	final SayDetailActivityOld sayDetailActivity;

	SayDetailLoadMoreListener(SayDetailActivityOld sayDetailActivityStub) {
		sayDetailActivity = sayDetailActivityStub;
	}

	@Override
	public final void onClick(View v) {
		sayDetailActivity.loadComments(false);
	}
}
