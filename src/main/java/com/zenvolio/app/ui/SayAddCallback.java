package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;

/**
 * Handles the submit result for a new say from SayAddActivity.
 */
final class SayAddCallback extends ResponseCallback
{
	final SayAddActivity activity;

	SayAddCallback(SayAddActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Invoked when the request is started
	 */
	@Override
	public final void onStart()
	{
		// This progress dialog is dismissed in onFinish.
		UiUtil.showProgress(activity.context, ResourceUtil.getString(activity.context, R.string.say_edit_submit_loading));
	}

	/**
	 * Invoked when the response is received
	 * @param response
	 */
	@Override
	public final void onSuccess(ApiResponse response)
	{
		// On rejection the activity stays open, so the entered content remains for another
		// attempt.
		if(response.code != 0)
		{
			UiUtil.showToast(activity.context, response.describe());
		}
		else
		{
			UiUtil.showToast(activity.context, R.string.say_edit_submit_success);
			// The editor is finished before home opens, so it is not left behind home on the back
			// stack.
			activity.finish();
			AppActions.openHome(activity.context, true);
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
		Logger.logWithException(error, throwable);
		UiUtil.showToast(activity.context, R.string.network_error);
	}

	/**
	 * Invoked when the request is finished
	 */
	@Override
	public final void onFinish()
	{
    	UiUtil.dismissProgress();
    }
}
