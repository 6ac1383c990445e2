/*
 * Timer task that calls the adapter's onStaleDatedTimeOut when it fires.
 */
package com.android.omg.adp;

import java.util.TimerTask;

final class StaleDatedTimeOutTask extends TimerTask {
	private OmgAdapter adapter;
	
	StaleDatedTimeOutTask(OmgAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		adapter.onStaleDatedTimeOut();
	}
}
