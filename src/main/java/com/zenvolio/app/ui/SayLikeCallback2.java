/*
 * Result of a like request sent by SayDetailLikeListener; it reaches the activity through that
 * listener's field. On a zero code it marks the say as liked, adds one to likes, redraws the count
 * and icon, and broadcasts change type 1. Other codes and network errors only show a toast.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;

final class SayLikeCallback2 extends ResponseCallback {
	final SayDetailLikeListener likeListener;

	SayLikeCallback2(SayDetailLikeListener sayDetailLikeListener) {
		likeListener = sayDetailLikeListener;
	}

	@Override
	public final void onSuccess(ApiResponse res) {
		super.onSuccess(res);
		if (res.code == 0) {
			likeListener.sayDetailActivity.say.islike = 1;
			likeListener.sayDetailActivity.say.likes++;
			likeListener.sayDetailActivity.likesView.setText(String.valueOf(likeListener.sayDetailActivity.say.likes));
			likeListener.sayDetailActivity.likeButton.setBackgroundResource(R.drawable.ic_like_active);
			this.likeListener.sayDetailActivity.broadcastChange(1);
		} else {
			UiUtil.showToast(likeListener.sayDetailActivity.context, res.describe());
		}
	}

	@Override
	public final void onFailure(String content, Throwable error) {
		super.onFailure(content, error);
		Logger.logWithException(content, error);
		UiUtil.showToast(likeListener.sayDetailActivity.context, "网络异常，操作失败");
	}
}
