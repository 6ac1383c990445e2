/*
 * Holds the one AsyncHttpClient the whole app uses, so cookies and settings apply to every
 * request. The pending set is synchronized because handlers are added and removed from more than
 * one thread.
 */
package com.zenvolio.android;

import com.loopj.android.http.AsyncHttpClient;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 全局共享的异步HTTP客户端
 */
public final class ApiClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 等待回调的Handler。loopj只以弱引用把结果交给UI线程，Handler要保留到onFinish，
	 * 否则被回收后回调就丢了
	 */
	public static final Set<Object> pending = Collections.synchronizedSet(new HashSet<Object>());

	public static AsyncHttpClient getClient() {
		return client;
	}
}
