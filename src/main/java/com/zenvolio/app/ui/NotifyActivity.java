/*
 * Shows the paged notification list in a pull-to-refresh XListView. Each onResume clears system
 * notification 0, scrolls to the top and starts a refresh. onRefresh resets paging and runs
 * NotifyLoadTask, and onLoadMore either advances the page and loads again or reports the end.
 * refreshList stops the spinners and re-enables load-more while pages remain. page, pageSize and
 * total are shared by these methods, and NotifyLoadTask receives this activity.
 */
package com.zenvolio.app.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvolio.android.UiUtil;
import com.zenvolio.app.adapter.NotifyAdapter;
import com.zenvolio.app.entity.NotifyEntity;
import com.zenvolio.app.widget.OnRefreshLoadListener;
import com.zenvolio.app.widget.XListView;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;
import com.tendcloud.tenddata.TCAgent;

public class NotifyActivity extends BaseLoginActivity implements View.OnClickListener,  AdapterView.OnItemClickListener, OnRefreshLoadListener
{
	View backBox = null;
	ImageButton backButton  = null;
	TextView titleView = null;
	private XListView listView;
	
	int page = 1;
	int total = 0;
	int pageSize = 20;
	NotifyAdapter adapter = null;
	boolean refreshPending = false;
	
	@Override
	public final void onRefresh()
	{
		page = 1;
		total = 0;
		// Load-more is switched off while page 1 reloads. Only refreshList switches it back on,
		// and only when more items remain.
		listView.setLoadMoreEnabled(false);
		// true marks a reset load; onLoadMore passes false.
		new NotifyLoadTask(this).execute(true);
	}

	@Override
	public final void onLoadMore()
	{
		// Example: on page 2 with pageSize 20, a total of 35 gives 40 >= 35, so there are no more
		// pages. A total of 50 gives 40 < 50, so page becomes 3.
		if(page * pageSize >= total)
		{
			UiUtil.showToast(context, R.string.list_no_more);
			listView.setLoadMoreEnabled(false);
			// Called even though nothing is loaded, so the load-more spinner still stops.
			refreshList();
		}
		else
		{
			page ++;
			new NotifyLoadTask(this).execute(false);
		}
	}
	
	protected final void refreshList()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.formatCurrentTime(""));
		// This only ever enables load-more; disabling it happens in onRefresh and onLoadMore.
		if(page * pageSize < total)
		{
			listView.setLoadMoreEnabled(true);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.actionbar_back_box:
		case R.id.actionbar_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText("");
		
		backBox = findViewById(R.id.actionbar_back_box);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backBox.setOnClickListener(this);
		
		listView = (XListView)this.findViewById(R.id.list_notifylist);
		listView.enablePullRefresh();
		listView.setLoadMoreEnabled(true);
		listView.enableAutoLoadMore();
		listView.setListener(this);
		listView.setRefreshTime(DateUtil.formatCurrentTime());
		listView.setOnItemClickListener(this);
		
		adapter = new NotifyAdapter(context);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked position is shifted down by one before the adapter lookup, so list position
		// 1 maps to adapter item 0. A null entity, or an entity with no intent, opens nothing.
		NotifyEntity entity = (NotifyEntity)adapter.getItem(position - 1);
		if(entity != null)
		{
			Intent intent = entity.toIntent(context);
			if(intent != null)
			{
				context.startActivity(intent);
			}
		}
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
		
		NotificationManager notificationManager = 
                (NotificationManager) this.context.getSystemService(NOTIFICATION_SERVICE);
		// Removes any posted system notification with id 0 whenever this screen comes to the
		// front.
		notificationManager.cancel(0);
		
		
		// Returns to the first row when items are already listed, before a fresh refresh begins.
		if(listView.getCount() > 0)
		{
			listView.setSelection(0);
		}
		refreshPending = true;
		listView.startRefresh();
	}
}
