/*
 * Receives the reply to one say list page request from SayListFragment. It binds the rows into the
 * fragment's adapter, caches the raw data under the request's key, and then decides whether more
 * pages can be loaded.
 */
package com.zenvolio.app.say;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.android.CacheUtils;
import com.google.gson.JsonObject;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.entity.SayListEntity;
import com.zenvolio.biaobai.R;

final class SayListCallback extends ResponseCallback {
	final SayListFragment fragment;
	/**
	 * Whether this request restarts from page 1. It is passed to bindList so the adapter is
	 * cleared first.
	 */
	private final boolean reset;
	private final String cacheKey;

	SayListCallback(SayListFragment listFragment, boolean isReset, String key) {
		fragment = listFragment;
		reset = isReset;
		cacheKey = key;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		if (response.code == 0) {
			SayListEntity list = response.parseData(SayListEntity.class);
			if (list != null && list.list != null) {
				fragment.bindList(reset, list);
				// loadPage parses this cached text while the adapter is still empty.
				CacheUtils.writeCache(fragment.context, cacheKey,
						response.getDecryptedData(), response.cacheTime);
			}
			// The guide item is only requested for the first page
			if (fragment.page == 1) {
				ApiHttpClient.post(fragment.context, "http://app.example/api/say/guide",
						new JsonObject(),
						new SayGuideCallback(fragment));
			}
		} else {
			// A nonzero code shows the server's message and keeps the rows already shown.
			UiUtil.showToast(fragment.context, response.message);
		}
	}

	@Override
	public final void onFailure(String responseBody, Throwable error) {
		super.onFailure(responseBody, error);
		UiUtil.showToast(fragment.context, R.string.network_error);
	}

	@Override
	public final void onFinish() {
		// With total 45 and pageSize 20: on page 2, 45 < 40 is false, so load-more stays on. On
		// page 3, 45 < 60 turns it off and shows the no-more toast. A short first page turns it
		// off without a toast.
		if (fragment.total < fragment.page * fragment.pageSize) {
			if (fragment.page > 1) {
				UiUtil.showToast(fragment.context, R.string.list_no_more);
			}
			fragment.listView.setLoadMoreEnabled(false);
		} else {
			fragment.listView.setLoadMoreEnabled(true);
		}
		// Stops the refresh and load-more indicators, and switches between the list and the empty
		// view.
		fragment.updateEmptyView();
	}
}
