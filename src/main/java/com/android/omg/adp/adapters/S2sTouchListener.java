/*
 * Touch listener that sends the s2s click count on each finger-down and returns false so the view
 * still handles the touch itself.
 */
package com.android.omg.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sTouchListener implements View.OnTouchListener {
	private OmgS2sAdapter adapter;

	S2sTouchListener(OmgS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendClickCount();
		}
		return false;
	}
}
