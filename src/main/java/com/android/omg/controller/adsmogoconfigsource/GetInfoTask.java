/*
 * Runs once when the retry timer fires. If retrying is off or there is no config interface, it
 * tears down the timer; otherwise it reruns the whole start sequence of its owner.
 */
package com.android.omg.controller.adsmogoconfigsource;

import com.android.omg.util.L;

import java.util.TimerTask;

final class GetInfoTask extends TimerTask {
	private ConfigSource owner;

	GetInfoTask(ConfigSource owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		L.d("AdsMOGO SDK", "getInfoStart");
		if (owner.configInterface == null || !owner.configInterface.isGetinfoRefresh())
			owner.destroyGetInfoTimer();
		else {
			owner.start();
		}
	}
}
