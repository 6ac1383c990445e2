/*
 * Reports one API usage count on the calling thread. It fills the adapter's count URL format with
 * type, app id and session id, signs the request and sends it with a fresh HTTP client. The
 * signature header is the hex form of the query string (the text after the first '?') with a fixed
 * key suffix appended, computed on the unescaped URL. Only a 200 status is logged, exceptions
 * print a stack trace, and the client's connection manager is shut down in every case.
 */
package com.android.omg.adp.adapters;

import android.text.TextUtils;

import com.android.omg.util.L;
import com.android.omg.util.OmgUtilTool;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ApiCountTask implements Runnable {

	private String type;

	private String appId;

	private String sessionId;

	public ApiCountTask(String type, String appId, String sessionId) {
		this.type = type;
		this.appId = appId;
		this.sessionId = sessionId;
	}

	@Override
	public final void run() {
		// Connect and read timeouts both use the adapter's shared TIMEOUT_TIME, which bounds how
		// long this thread waits in each phase.
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params,
				APIAdapter.TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, APIAdapter.TIMEOUT_TIME);
		final HttpClient httpClient = new DefaultHttpClient(params);
		String url = String.format(APIAdapter.apiCountUrlFormat, type, appId, sessionId);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		L.i("AdsMOGO SDK", url);
		String[] urlarr = url.split("[?]");
		// Only spaces are percent-encoded, and only in the sent URL; for example "a b" is sent as
		// "a%20b", while the signed query above keeps the literal space.
		String escapedUrl = url.replace(" ", "%20");
		String signature = OmgUtilTool.convertToHex(urlarr[1] + "YOUR_API_SIGN_KEY");
		final HttpGet get = new HttpGet(escapedUrl);
		get.setHeader("MOGO_API_AUTHKEY", "mogo_sdk");
		get.setHeader("MOGO_API_SIGNATURE", signature);
		try {
			if(httpClient.execute(get).getStatusLine().getStatusCode() == 200){
				L.i("AdsMOGO SDK", "API count success");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so connections are released whether execute succeeds, returns a
			// non-200 code or throws.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
