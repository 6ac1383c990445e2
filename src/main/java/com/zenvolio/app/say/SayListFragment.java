/*
 * Shows the paged say list. A pull refresh, or a resume with nothing shown, loads page 1, and
 * load-more asks for the next page. Each request goes through SayListCallback, which binds rows
 * and decides whether load-more stays on. page, total, pageSize, adapter and listView are shared
 * with the callbacks and the change receiver. While the adapter is empty, a cached copy of the
 * requested page is shown before the network reply arrives.
 */
package com.zenvolio.app.say;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.adapter.SayListAdapter;
import com.zenvolio.app.adapter.SayItem;
import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.app.entity.SayListEntity;
import com.zenvolio.app.widget.XListView;
import com.zenvolio.app.widget.OnRefreshLoadListener;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;

public final class SayListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnRefreshLoadListener {

	XListView listView;
	private View emptyView;
	private TextView emptyTips;
	private Button retryButton;

	/**
	 * page is the last requested 1-based page, and total is the server's count of all items,
	 * replaced by bindList on each reply.
	 */
	int page = 1;
	int total = 0;
	int pageSize = 20;

	SayListAdapter adapter = null;

	private boolean loading = false;

	private BroadcastReceiver changeReceiver = new SayChangeReceiver(this);

	public static SayListFragment newInstance() {
		SayListFragment fragment = new SayListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A reset goes back to page 1. Otherwise the next page is requested only while rows remain:
	 * with pageSize 20 and total 40, page 2 stops here with the no-more toast, while total 41
	 * moves on to page 3.
	 */
	private void loadPage(boolean isReset) {
		if (isReset) {
			page = 1;
			total = 0;
		} else {
			if (page * pageSize >= total) {
				UiUtil.showToast(context, R.string.list_no_more);
				updateEmptyView();
				return;
			} else {
				page = page + 1;
			}
		}

		// Show the cached page while the list is still empty
		String cacheKey = "api_saylist_" + page + "" + "$" + pageSize;
		try {
			// The cache is read only when nothing is shown yet. Errors while reading or parsing it
			// are ignored, and the network request still runs.
			if (adapter.getCount() == 0) {
				String data = CacheUtils.readCache(context, cacheKey);
				if (data != null) {
					SayListEntity list = JsonUtil.fromJson(data,
							SayListEntity.class);
					if (list != null && list.list != null) {
						bindList(isReset, list);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Offline, no request is sent. updateEmptyView stops the indicators and shows the empty
		// view if no cached rows were bound.
		if (!DeviceInfo.isNetworkAvailable(context)) {
			UiUtil.showToast(context, R.string.network_error);
			updateEmptyView();
		} else {
			JsonObject params = new JsonObject();
			params.addProperty("pageno", page);
			params.addProperty("pagesize", pageSize);
			ApiHttpClient.post(context, "http://app.example/api/say/saylist",
					params, new SayListCallback(this, isReset, cacheKey));
		}
	}

	@Override
	public final void onRefresh() {
		loadPage(true);
	}

	@Override
	public final void onLoadMore() {
		loadPage(false);
	}

	/**
	 * Scrolls back to the first row before starting the list's refresh.
	 */
	public final void reload() {

		if (listView.getCount() > 0) {
			listView.setSelection(0);
		}
		listView.startRefresh();
	}

	/**
	 * Called after every load attempt. It ends both indicators, records the refresh time, and
	 * shows the empty view instead of the list when the adapter has no rows.
	 */
	protected final void updateEmptyView() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.formatCurrentTime(""));
		if (adapter.getCount() <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_say_list, container,
				false);

		listView = (XListView) rootView.findViewById(R.id.list_saylist);
		listView.enablePullRefresh();
		// Load-more starts off. SayListCallback.onFinish switches it on once a reply shows more
		// pages remain.
		listView.setLoadMoreEnabled(false);
		listView.enableAutoLoadMore();
		listView.setListener(this);
		listView.setRefreshTime(DateUtil.formatCurrentTime());
		listView.setOnItemClickListener(this);

		emptyView = rootView.findViewById(R.id.list_empty);
		emptyTips = (TextView) rootView.findViewById(R.id.list_empty_tips);
		retryButton = (Button) rootView.findViewById(R.id.list_empty_retry);
		retryButton.setOnClickListener(this);

		adapter = new SayListAdapter(context, listView);
		listView.setAdapter(adapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvolio.receiver.say_change");
		// The receiver is registered here and unregistered in onDestroyView. RECEIVER_NOT_EXPORTED
		// keeps broadcasts from other apps out.
		context.registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

		return rootView;
	}

	/**
	 * A reset clears existing rows first. total is replaced by each reply's totals, while rows are
	 * appended in order.
	 */
	protected final void bindList(boolean isReset, SayListEntity list) {
		if (isReset) {
			adapter.clear();
		}
		total = list.totals;
		for (SayEntity item : list.list) {
			adapter.add(item);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reloads when the activity was started with isfresh set or nothing is shown yet. It then
		// clears the flag so later resumes don't reload again.
		if (getActivity().getIntent().getBooleanExtra("isfresh", false)
				|| adapter.getCount() == 0) {
			reload();
			getActivity().getIntent().putExtra("isfresh", false);
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(changeReceiver);
	}

	@Override
	public final void onClick(View view) {
		// Only the empty view's retry button is handled, and it runs the same reload as a resume.
		switch (view.getId()) {
		case R.id.list_empty_retry:
			reload();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The adapter index is one less than the list position, so list position 1 opens adapter
		// item 0. Only viewType 0 rows open the detail screen.
		SayItem sayItem = (SayItem) adapter.getItem(position - 1);
		if (sayItem.viewType == 0) {
			AppActions.openSayDetail(context, sayItem.sayid, sayItem, true);
		}
	}
}
