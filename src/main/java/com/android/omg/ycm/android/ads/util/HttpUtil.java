/*
 * Opens a GET connection with 10-second connect and read timeouts and returns the response body
 * stream. Any status other than 200 is turned into an IOException. The caller owns the returned
 * stream and must close it.
 */
package com.android.omg.ycm.android.ads.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求
 */
public final class HttpUtil {

	/** GET请求，状态码不是200时抛出IOException */
	public static InputStream requestGet(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds: 10000 means ten seconds for the connect and for each
		// read.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (connection.getResponseCode() != 200) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
		}
		return connection.getInputStream();
	}
}
