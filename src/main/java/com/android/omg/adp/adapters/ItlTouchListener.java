/*
 * Touch listener that sends the interstitial click count on each finger-down event. Returning
 * false lets the view handle the same event normally.
 */
package com.android.omg.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class ItlTouchListener implements View.OnTouchListener {

	private OmgItlAdapter adapter;

	ItlTouchListener(OmgItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendInterstitialClickCount();
		}
		return false;
	}
}
