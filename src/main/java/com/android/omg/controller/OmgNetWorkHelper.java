/*
 * Issues plain HTTP GET requests through HttpURLConnection and returns either the response body or
 * only the status code. Both public paths go through open(), which applies one timeout to
 * connecting and reading and copies any headers. Each path disconnects in a finally block and
 * turns any exception into a logged return value, null or -1, instead of throwing.
 */
package com.android.omg.controller;

import com.android.omg.util.L;
import com.android.omg.ycm.android.ads.util.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * GET请求
 */
public final class OmgNetWorkHelper {

	/**
	 * Milliseconds used for both the connect and the read timeout; the no-argument constructor
	 * passes 8000.
	 */
	private final int timeout;

	public OmgNetWorkHelper() {
		this(8000);
	}

	public OmgNetWorkHelper(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Only configures the connection; nothing is sent until the caller asks for the response code.
	 * A null header map adds no headers.
	 */
	private HttpURLConnection open(String url, HashMap<String, String> headers) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return connection;
	}

	/** 返回内容，失败或状态码不是200时为null */
	public final String getContentByGetType(String url) {
		try {
			HttpURLConnection connection = open(url, null);
			try {
				// Any code other than 200, including other 2xx codes such as 204, yields null
				// without reading the body.
				if (connection.getResponseCode() != 200) {
					return null;
				}
				return Utils.convertStreamToString(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "get " + url + " error: " + e);
			return null;
		}
	}

	public final int getStatusCodeByGetType(String url) {
		return getStatusCodeByGetType(url, null);
	}

	/** 返回状态码，连接失败时为-1 */
	public final int getStatusCodeByGetType(String url, HashMap<String, String> headers) {
		try {
			HttpURLConnection connection = open(url, headers);
			try {
				// Returns whatever code the server sent, for example 404; -1 comes only from the
				// exception path.
				return connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "get " + url + " error: " + e);
			return -1;
		}
	}
}
