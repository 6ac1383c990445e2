/*
 * Handles the response for one page of feedback requested by FeedbackActivity. A good page is
 * passed to the activity's list and its raw data written to the cache. When the request ends, the
 * activity's totals decide whether load-more stays on.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.FeedbackListEntity;
import com.zenvolio.app.helper.Logger;
import com.zenvolio.biaobai.R;

final class FeedbackListCallback extends ResponseCallback {
	final FeedbackActivity feedbackActivity;
	private final boolean refresh;
	private final String requestKey;

	/**
	 * refresh tells addItems whether to replace or extend the list; requestKey is the cache entry
	 * this page's data is stored under.
	 */
	FeedbackListCallback(FeedbackActivity activity, boolean refresh, String requestKey) {
		feedbackActivity = activity;
		this.refresh = refresh;
		this.requestKey = requestKey;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(ApiResponse res) {
		// A nonzero code is a server error whose message is shown; data missing or without a list
		// is dropped and nothing is cached.
		if (res.code == 0) {
			FeedbackListEntity feedbacks = res.parseData(FeedbackListEntity.class);
			if (feedbacks != null && feedbacks.list != null) {
				feedbackActivity.addItems(refresh, feedbacks);
				CacheUtils.writeCache(feedbackActivity.context, requestKey, res.getDecryptedData(), res.cacheTime);
			}
		} else {
			UiUtil.showToast(feedbackActivity.context, res.message);
		}
	}

	@Override
	public final void onFailure(String content, Throwable error) {
		super.onFailure(content, error);
		Logger.logWithException(content, error);
		UiUtil.showToast(feedbackActivity.context, R.string.network_error);
	}

	@Override
	public final void onFinish() {
		// The total is compared with one page size: total 15 with pageSize 20 turns load-more off,
		// total 40 turns it on.
		if (feedbackActivity.total < feedbackActivity.pageSize) {
			feedbackActivity.scrollView.setLoadMoreEnabled(false);
		} else {
			feedbackActivity.scrollView.setLoadMoreEnabled(true);
		}
		feedbackActivity.finishLoading();
	}
}
