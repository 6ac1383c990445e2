/*
 * Fetches new notices for the logged-in user each time the service is started. The request result
 * goes to NotifyFetchCallback, which stops the service when the request ends.
 */
package com.zenvolio.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvolio.app.api.ApiHttpClient;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.app.helper.LoginManager;

/**
 * 后台服务：为登录的用户取回新的通知
 */
public class AppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LoginUserEntity loginUser = LoginManager.getLoginUser();
		if (loginUser != null && loginUser.user != null) {
			ApiHttpClient.post(this, "http://app.example/api/notify/list", null,
					new NotifyFetchCallback(this, loginUser.user.userid));
		}
		// Not restarted by the system if killed before the fetch finishes.
		return START_NOT_STICKY;
	}
}
