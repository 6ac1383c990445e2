/*
 * Background thread that reports a click for the s2s adapter. It uses the same headers and
 * signature as the interstitial click thread: a fixed AuthKey, plus an MD5 over "324", app key,
 * ration type, entity sid, request time and nonce.
 */
package com.android.omg.adp.adapters;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.encryption.MD5;
import com.android.omg.util.L;

import java.util.HashMap;

final class S2sClickThread extends Thread {

	private OmgS2sAdapter adapter;

	S2sClickThread(OmgS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String url = adapter.getClickUrl();
		L.e("AdsMOGO SDK",
				"自动优化 点击地址:" + url + "," + adapter.hashCode());
		L.v("AdsMOGO SDK", "s2s click url:" + url);
		HashMap<String, String> debug = new HashMap<String, String>();
		debug.put("AuthKey", "mogo_sdk");
		// The adapter's s2sEntity must be non-null when the thread starts, because its sid is part
		// of the signed text.
		String flag = "324"
				+ adapter.appKey + adapter.getRation().type + adapter.s2sEntity.getSid()
				+ adapter.requestTime+adapter.requestNonce;
		flag = MD5.MD5Encode(flag);
		debug.put("Signature", flag);
		OmgNetWorkHelper helper = new OmgNetWorkHelper();
		int code = 0;
		// The status code is only logged, with no retry.
		code = helper.getStatusCodeByGetType(url, debug);
		L.v("AdsMOGO SDK", "s2s send StatusCode:" + code);
	}
}
