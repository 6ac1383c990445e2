/*
 * Handles the like request from SayDetailActivity. On a zero code it marks the say as liked,
 * increments its like count, shows the new count and the active like icon, and broadcasts change
 * 1. Other codes show the server's description, and failures are logged and shown as a network
 * error toast.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;

final class SayLikeCallback extends ResponseCallback
{
	final SayDetailActivity activity;

	SayLikeCallback(SayDetailActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Invoked when the response is received
	 * @param response
	 */
	@Override
	public final void onSuccess(ApiResponse response)
	{
		super.onSuccess(response);
		if(response.code == 0)
		{
			activity.say.islike = 1;
			// The count is updated locally without refetching the say, so 4 likes become 5.
			activity.say.likes += 1;
			activity.likesView.setText(String.valueOf(activity.say.likes));
			activity.likeButton.setBackgroundResource(R.drawable.ic_like_active);
			activity.broadcastChange(1);
		}
		else
		{
			UiUtil.showToast(activity.context, response.describe());
		}
	}

	/**
	 * Invoked when an exception is raised
	 * @param error
	 * @param throwable
	 */
	@Override
	public final void onFailure(String error, Throwable throwable)
	{
		super.onFailure(error, throwable);
	    Logger.logWithException(error, throwable);
		UiUtil.showToast(activity.context, R.string.network_error);
	}
}
