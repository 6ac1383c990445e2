/*
 * Timer task that calls the adapter's requestTimeOut when it fires.
 */
package com.android.omg.adp;

import java.util.TimerTask;

final class RequestTimeOutTask extends TimerTask{
	private OmgAdapter adapter;
	
	RequestTimeOutTask(OmgAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		adapter.requestTimeOut();
	}
}
