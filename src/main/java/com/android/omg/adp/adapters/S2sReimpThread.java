/*
 * Background thread that reports an impression. It asks the adapter to build the reimp URL from
 * the show URL and a flag of 1 when shown is true or 0 otherwise, then sends a GET and logs the
 * status code.
 */
package com.android.omg.adp.adapters;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.util.L;

final class S2sReimpThread extends Thread {
	private OmgS2sAdapter adapter;
	private boolean shown;
	private String showUrl;
	S2sReimpThread(OmgS2sAdapter adapter,boolean shown,String showUrl){
		this.adapter = adapter;
		this.shown = shown;
		this.showUrl = showUrl;
	}
	@Override
	public void run() {
		// The URL is built on this thread, so it reflects the adapter's state when the thread
		// runs, not when it was constructed.
		String url = adapter.buildReimpUrl(shown?1:0,showUrl);
		L.e("AdsMOGO SDK","自动优化 展示地址:"+adapter+"," + url);
		L.i("AdsMOGO SDK", "s2s reimpUrl:" + url);
		int code = new OmgNetWorkHelper().getStatusCodeByGetType(url);
		L.i("AdsMOGO SDK", "s2s reimp statusCode:" + code); 
	}
}
