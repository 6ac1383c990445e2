/*
 * Timer task that, when it fires, stops the adapter's close timer and then reports the
 * interstitial as closed with false.
 */
package com.android.omg.adp;

import com.android.omg.util.L;

import java.util.TimerTask;

final class InterstitialCloseTask extends TimerTask {

	private OmgInterstitialCustomEventPlatformAdapter adapter;
	
	InterstitialCloseTask(
			OmgInterstitialCustomEventPlatformAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void run() {
		L.d("Promo SDK", "OmgInterstitialCustomEventPlatform colseedTimeOut");

		adapter.cancelCloseTimer();
        
		adapter.sendInterstitialCloseed(false);
	}

}
