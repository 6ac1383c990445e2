/*
 * Resets login state kept by the shared HTTP client and clears the API data cache.
 */
package com.zenvolio.app;

import com.zenvolio.android.ApiClient;
import com.zenvolio.android.CacheUtils;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;

/**
 * 会话和缓存的清理
 */
public final class SessionManager {

	/** 清除HTTP会话的Cookie */
	public static void clearSession() {
		// Reads the cookie store from the client's HttpContext; it may be null if none was set.
		CookieStore cookies = (CookieStore) ApiClient.getClient().getHttpContext()
				.getAttribute(ClientContext.COOKIE_STORE);
		if (cookies != null) {
			cookies.clear();
		}
	}

	/** 清除接口数据的缓存 */
	public static void clearCache() {
		CacheUtils.clear(AppContext.getInstance());
	}
}
