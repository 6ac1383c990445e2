/*
 * Like button of the say header. A say already liked (islike 1) only gets a toast. Otherwise
 * SayApi.likeSay is sent, and SayLikeCallback2 updates the header on success. It reads say
 * directly.
 */
package com.zenvolio.app.ui;

import android.view.View;

import com.zenvolio.android.UiUtil;
import com.zenvolio.app.api.SayApi;

final class SayDetailLikeListener implements View.OnClickListener {

	final SayDetailActivityOld sayDetailActivity;

	SayDetailLikeListener(SayDetailActivityOld activity) {
		sayDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (sayDetailActivity.say.islike == 1) {
			UiUtil.showToast(sayDetailActivity.context, "您已经点过赞了");
		} else {
			SayApi.likeSay(sayDetailActivity.context, sayDetailActivity.say.sayid, new SayLikeCallback2(this));
		}
	}
}
