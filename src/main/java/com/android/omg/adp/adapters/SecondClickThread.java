/*
 * Background thread that reports a second click together with its position. It fills the adapter's
 * second-click URL format with 324, the app id, ration type, ration nid and the coordinates joined
 * as "x,y", then sends a GET and logs the URL and status code.
 */
package com.android.omg.adp.adapters;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.util.L;

final class SecondClickThread extends Thread {
	private OmgS2sAdapter adapter;
	private int clickX;
	private int clickY;
	SecondClickThread(OmgS2sAdapter adapter,int clickX,int clickY){
		this.adapter = adapter;
		this.clickX = clickX;
		this.clickY = clickY;
	}
	@Override
	public final void run() {
		// The coordinates are ints; for example 120 and 48 give "120,48". The argument order must
		// match the format's placeholders.
		String url = String.format(adapter.getSecondClickUrlFormat(),324,
				adapter.appConfig.getAppid(),adapter.getRation().type,
				adapter.getRation().nid,clickX+","+clickY);
		OmgNetWorkHelper helper = new OmgNetWorkHelper();
		int code = helper.getStatusCodeByGetType(url);
		L.i("AdsMOGO SDK","tow Click url:"+url+",StatusCode:"+code);
	}
	
}
