/*
 * Background thread that requests each URL in the list in order with a plain GET and logs only the
 * status code. A failure on one URL is logged and the loop goes on to the next; a null or empty
 * list does nothing.
 */
package com.android.omg.adp.adapters;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.util.L;

import java.util.ArrayList;

final class FullLoadThread extends Thread {
	private ArrayList<String> urls;
	public FullLoadThread(ArrayList<String> urls){
		this.urls = urls;
	}
	@Override
	public final void run() {
		if(urls != null && urls.size() > 0){
			for (String url : urls) {
				try {
					L.i("AdsMOGO SDK", "full LoadUrl ："+ url);
					// A new helper is created per URL, and the response body is not used.
					int code = new OmgNetWorkHelper().getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "full LoadUrl StatusCode:" + code);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "s2s full load err:"+e);
				}
			}
		}
	}
}
