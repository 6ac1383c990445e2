/*
 * Fetches and parses an interstitial ad. It gets the request URL from the adapter, downloads the
 * HTML and parses it into the adapter's shared s2sEntity. An empty URL, an empty response or a
 * parse failure reports false to the adapter and stops. Video type 8 marks the ration as video and
 * posts a message to the adapter's handler; any other type marks it non-video and loads the
 * content directly.
 */
package com.android.omg.adp.adapters;

import android.os.Message;
import android.text.TextUtils;

import com.android.omg.model.obj.S2sEntity;
import com.android.omg.util.L;

final class ItlRequestTask implements Runnable {

	private OmgItlAdapter adapter;

	ItlRequestTask(OmgItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String url = adapter.getRequestUrl();
		L.e("AdsMOGO SDK", "自动优化 请求：" + url);
		if (TextUtils.isEmpty(url)) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String html = adapter.requestHtml(url);
		if (TextUtils.isEmpty(html)) {
			L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}

		try {
			adapter.s2sEntity = S2sEntity.parse(html);
		} catch (Exception e) {
			// Setting the field to null on failure makes the check below report the failure
			// instead of keeping an entity from an earlier request.
			adapter.s2sEntity = null;
			L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
			e.printStackTrace();
		}
		if (adapter.s2sEntity == null) {
			L.e("AdsMOGO SDK", " S2sEntity is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		if(adapter.s2sEntity.getVideoType() == 8) {
			adapter.getRation().isVideo = 1;
			// For video, the result goes through the adapter's handler rather than being sent from
			// this worker thread.
			Message msg = new Message();
			msg.what = 1;
			adapter.handler.sendMessage(msg);
			return;

		}
		adapter.getRation().isVideo = 0;
		adapter.loadS2sContent();
	}

}
