/*
 * At startup gives the shared client a PersistentCookieStore, so the cookies it receives survive
 * app restarts.
 */
package com.zenvolio.android;

import android.app.Application;

import com.loopj.android.http.PersistentCookieStore;

/**
 * 应用基类：共享的HTTP客户端使用持久化的Cookie
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ApiClient.getClient().setCookieStore(new PersistentCookieStore(this));
	}
}
