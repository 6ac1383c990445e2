/*
 * Loads one page of the logged-in user's notifications off the main thread and hands it to
 * NotifyActivity. doInBackground reads the activity's page and pageSize. onPostExecute runs on the
 * main thread, fills the adapter, stores the total, clears refreshPending and calls refreshList.
 */
package com.zenvolio.app.ui;

import android.os.AsyncTask;

import com.zenvolio.app.entity.NotifyEntity;
import com.zenvolio.app.helper.LoginManager;
import com.zenvolio.app.notify.NotifyCounter;
import com.zenvolio.app.notify.Page;

/**
 * 从本地数据库读取一页通知
 */
final class NotifyLoadTask extends AsyncTask<Boolean, Void, Page> {

	final NotifyActivity activity;
	private boolean reset = false;

	NotifyLoadTask(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Page doInBackground(Boolean... params) {
		// execute must be given one non-null Boolean, and true clears the old items before the new
		// page is added.
		reset = params[0];
		return NotifyCounter.getNotifyPage(activity, LoginManager.getLoginUser().user.userid,
				activity.page, activity.pageSize);
	}

	@Override
	protected final void onPostExecute(Page page) {
		if (reset) {
			activity.adapter.clear();
		}
		if (page != null) {
			if (page.getItems() != null) {
				for (Object item : page.getItems()) {
					activity.adapter.add((NotifyEntity) item);
				}
			}
			activity.total = page.getTotal();
		}
		activity.refreshPending = false;
		activity.refreshList();
	}
}
