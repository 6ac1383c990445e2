package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.biaobai.R;

/**
 * Loads one say for SayDetailActivity behind a progress dialog.
 */
final class SayDetailLoadCallback extends ResponseCallback
{
	final SayDetailActivity activity;

	SayDetailLoadCallback(SayDetailActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Invoked when the request is started
	 */
	@Override
	public final void onStart()
	{
		super.onStart();
		UiUtil.showProgress(activity.context, ResourceUtil.getString(activity.context, R.string.loading));
	}

	/**
	 * Invoked when the request is finished
	 */
	@Override
	public final void onFinish()
	{
		super.onFinish();
		UiUtil.dismissProgress();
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
			// activity.say is replaced by the parsed result before bindData redraws the screen.
			activity.say = response.parseData(SayEntity.class);
			activity.bindData();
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
	    // throwable can be null, so the trace is printed only when present.
	    if(throwable != null)
	    {
	    	throwable.printStackTrace();
	    }
		UiUtil.showToast(activity.context, R.string.network_error);
	}
}
