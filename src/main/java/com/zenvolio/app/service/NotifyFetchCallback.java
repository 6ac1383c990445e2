/*
 * Saves fetched notices for the user and posts a system notification for the first one. When the
 * request ends it stops the service.
 */
package com.zenvolio.app.service;

import android.content.Intent;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.NotificationUtil;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.app.entity.NotifyEntity;
import com.zenvolio.app.entity.NotifyListEntity;
import com.zenvolio.app.notify.NotifyCounter;
import com.zenvolio.app.ui.NotifyActivity;

/**
 * 保存取回的通知，并在通知栏提示
 */
final class NotifyFetchCallback extends ResponseCallback {

	final AppService service;
	private final int userid;

	NotifyFetchCallback(AppService service, int userid) {
		this.service = service;
		this.userid = userid;
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		if (response.code == 0) {
			NotifyListEntity notifyList = response.parseData(NotifyListEntity.class);
			// An empty or missing list saves nothing and shows nothing.
			if (notifyList != null && notifyList.list != null && notifyList.list.size() > 0) {
				NotifyCounter.saveAll(service, userid, notifyList);
				// The first item is the one shown, so the server's order decides which notice
				// appears.
				NotifyEntity latest = notifyList.list.get(0);
				Intent intent = new Intent(service, NotifyActivity.class);
				// Needed because this intent starts a page from a service, outside any activity
				// task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NotificationUtil.showNotification(service, latest.title, latest.content, intent);
			}
		}
	}

	@Override
	public final void onFinish() {
		// Runs after success and failure alike, so the service always stops once the request ends.
		service.stopSelf();
	}
}
