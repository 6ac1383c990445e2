/*
 * Handles one page of comments requested by SayDetailActivityOld.loadComments. On start it puts
 * the list into refreshing state with load-more off. On success it appends or replaces the
 * comments and caches the raw data. On finish it uses the comment total to decide whether
 * load-more may come back on.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.SayCommentListEntity;
import com.zenvolio.util.DateUtil;

final class SayCommentListCallback extends ResponseCallback {

	final SayDetailActivityOld sayDetailActivity;
	private final boolean refresh;
	private final String requestKey;

	SayCommentListCallback(SayDetailActivityOld activity, boolean refresh, String requestKey) {
		sayDetailActivity = activity;
		this.refresh = refresh;
		this.requestKey = requestKey;
	}

	@Override
	public final void onStart() {
		sayDetailActivity.listView.setRefreshing(true);
		sayDetailActivity.listView.setLoadMoreEnabled(false);
	}

	@Override
	public final void onSuccess(ApiResponse res) {
		// A nonzero code shows the server message; a response without a list changes nothing and
		// writes no cache.
		if (res.code == 0) {
			SayCommentListEntity comments = res.parseData(SayCommentListEntity.class);
			if (comments != null && comments.list != null) {
				sayDetailActivity.appendComments(refresh, comments);
				CacheUtils.writeCache(sayDetailActivity.context, requestKey, res.getDecryptedData(), res.cacheTime);
			}
		} else {
			UiUtil.showToast(sayDetailActivity.context, res.message);
		}
	}

	@Override
	public final void onFailure(String content, Throwable error) {
		super.onFailure(content, error);
	}

	@Override
	public final void onFinish() {
		// Only a refresh updates the footer time and re-evaluates load-more. With pageSize 20, a
		// total of 0 shows the empty text, a total of 35 turns load-more on, and a total of 12
		// leaves it off as onStart set it.
		if (refresh) {
			sayDetailActivity.listView.setFooterText("上次更新：" + DateUtil.formatCurrentTime());
			if (sayDetailActivity.totalComments <= 0) {
				sayDetailActivity.listView.setLoadMoreEnabled(false);
				sayDetailActivity.listView.setEmptyText("暂无评论，快快抢沙发吧");
				sayDetailActivity.listView.setRefreshing(false);
			} else if (sayDetailActivity.totalComments >= sayDetailActivity.pageSize) {
				sayDetailActivity.listView.setLoadMoreEnabled(true);
				sayDetailActivity.listView.setRefreshing(false);
			} else {
				sayDetailActivity.listView.setRefreshing(false);
			}
		}
		// Runs for refresh and load-more alike, so the list leaves its loading state either way.
		sayDetailActivity.listView.onLoadComplete();
	}
}
