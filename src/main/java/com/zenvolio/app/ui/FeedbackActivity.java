/*
 * Feedback screen for a signed-in user: it sends new feedback text and shows the user's own
 * feedback in a paged list inside an XScrollView. Pulling down calls onRefresh and loading more
 * calls onLoadMore, and both go through loadFeedback. loadFeedback moves the page counter, shows
 * cached rows while the list is empty, and posts the list request with a callback that gets the
 * reset flag and cache key. finishLoading resets both indicators of the scroll view and stamps the
 * refresh time.
 */
package com.zenvolio.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.adapter.FeedbackAdapter;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.entity.FeedbackEntity;
import com.zenvolio.app.entity.FeedbackListEntity;
import com.zenvolio.app.widget.OnScrollLoadListener;
import com.zenvolio.app.widget.XScrollView;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;
import com.zenvolio.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * 意见反馈：提交意见，查看自己的意见和回复
 */
public class FeedbackActivity extends BaseLoginActivity implements View.OnClickListener, OnScrollLoadListener
{
	XScrollView scrollView;
	EditText contentEdit = null;
	private ListView feedbackList = null;
	private FeedbackAdapter adapter = null;

	/**
	 * page counts from 1, and total is the item count from the newest answer, which bounds paging.
	 */
	int page = 1;
	int total = 0;
	int pageSize = 20;

	/**
	 * With isReset the old rows are cleared first, so a refresh replaces the list instead of
	 * appending to it, and total always comes from the newest answer.
	 */
	protected final void addItems(boolean isReset, FeedbackListEntity listEntity)
	{
		if(isReset)
		{
			adapter.clear();
		}
		total = listEntity.totals;
		for(FeedbackEntity item : listEntity.list)
		{
			adapter.add(item);
		}
		UiUtil.fitListViewHeight(feedbackList);
	}

	public final void loadFeedback(boolean isReset)
	{
		if(isReset)
		{
			page = 1;
			total = 0;
		}
		else if(page * pageSize >= total)
		{
			// Paging stops once the loaded pages cover total. With pageSize 20 and total 45, page
			// 1 moves to 2 (20 < 45) and 2 moves to 3 (40 < 45), but on page 3 (60 >= 45) the
			// toast shows and load-more is switched off.
			UiUtil.showToast(context, R.string.list_no_more);
			scrollView.setLoadMoreEnabled(false);
			finishLoading();
			return;
		}
		else
		{
			page ++;
		}

		// One key per page and size, so page 2 with size 20 gives api_feedbacklist_2$20.
		String cacheKey = "api_feedbacklist_" + page + "$" + pageSize;
		// Cached rows are shown only while the list is still empty, which gives the first screen
		// content before the network answers.
		if(adapter.getCount() == 0)
		{
			String cacheJson = CacheUtils.readCache(context, cacheKey);
			if(cacheJson != null)
			{
				addItems(isReset, JsonUtil.fromJson(cacheJson, FeedbackListEntity.class));
			}
		}
		JsonObject params = new JsonObject();
		params.addProperty("pageno", page);
		params.addProperty("pagesize", pageSize);
		ApiHttpClient.post(context, "http://app.example/api/feedback/list", params, new FeedbackListCallback(this, isReset, cacheKey));
	}

	protected final void finishLoading()
	{
		scrollView.stopRefresh();
		scrollView.stopLoadMore();
		scrollView.setRefreshTime(DateUtil.formatCurrentTime());
	}

	@Override
	public final void onRefresh()
	{
		loadFeedback(true);
	}

	@Override
	public final void onLoadMore()
	{
		loadFeedback(false);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.actionbar_back_box:
			finish();
			break;
		case R.id.btn_feedback_submit:
			String content = contentEdit.getText().toString().trim();
			// Blank or whitespace-only text shows the hint toast and sends nothing.
			if(StringUtil.isEmpty(content))
			{
				UiUtil.showToast(context, R.string.feedback_hint);
				break;
			}
			JsonObject params = new JsonObject();
			params.addProperty("content", content);
			ApiHttpClient.post(context, "http://app.example/api/feedback/add", params, new FeedbackSubmitCallback(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView)findViewById(R.id.actionbar_title)).setText(R.string.feedback_title);
		findViewById(R.id.actionbar_back_box).setOnClickListener(this);
		findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
		contentEdit = (EditText)findViewById(R.id.edit_feedback_content);

		scrollView = (XScrollView)findViewById(R.id.scroll_view);
		scrollView.enablePullRefresh();
		scrollView.enableAutoLoadMore();
		scrollView.setListener(this);
		feedbackList = (ListView)View.inflate(context, R.layout.layout_feedback_list, null);
		adapter = new FeedbackAdapter(context);
		feedbackList.setAdapter(adapter);
		scrollView.setContent(feedbackList);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
		// Each return to the screen reloads from page 1.
		loadFeedback(true);
	}
}
