package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.SayCommentListEntity;
import com.zenvolio.biaobai.R;

/**
 * Receives a page of comments. reset is passed unchanged to addComments.
 */
final class SayCommentsCallback extends ResponseCallback
{
	private final String cacheKey;
	final SayDetailActivity activity;
	private final boolean reset;

	SayCommentsCallback(SayDetailActivity activity, boolean reset, String cacheKey)
	{
		this.activity = activity;
		this.reset = reset;
		this.cacheKey = cacheKey;
	}

	/**
	 * Invoked when the request is started
	 */
	@Override
	public final void onStart()
	{
	}

	/**
	 * Invoked when the response is received
	 * @param response
	 */
	@Override
	public final void onSuccess(ApiResponse response)
	{
		if(response.code == 0)
		{
			SayCommentListEntity data = response.parseData(SayCommentListEntity.class);
			// Only a response with a parsed list is shown and cached. The decrypted body is stored
			// under cacheKey for response.cacheTime.
			if(data != null && data.list != null)
			{
				activity.addComments(reset, data);
				CacheUtils.writeCache(activity.context, cacheKey, response.getDecryptedData(), response.cacheTime);
			}
		}
		else
		{
			UiUtil.showToast(activity.context, response.message);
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
	}

	/**
	 * Invoked when the request is finished
	 */
	@Override
	public final void onFinish()
	{
        // fewer comments than the loaded pages can hold: nothing more to load
        if(activity.total < activity.page * activity.pageSize)
        {
        	// With total 4, page 1 and pageSize 10, load-more is switched off without a toast. The
        	// toast appears only from page 2 on.
        	if(activity.page > 1)
        	{
        		UiUtil.showToast(activity.context, R.string.list_no_more);
        	}
        	activity.scrollView.setLoadMoreEnabled(false);
        }
        else
        {
        	activity.scrollView.setLoadMoreEnabled(true);
        }
        // Loading ends after the load-more state has been set for this page.
        activity.finishLoading();
	}
}
