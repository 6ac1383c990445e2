/*
 * Touch listener for the close control. On finger-down it sets the ration's cc field to "/1?",
 * starts the close animation from the adapter's animation offset, hides the cover view and shows
 * the close button. Returning true consumes the gesture, so views underneath do not receive it.
 */
package com.android.omg.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sCloseTouchListener implements View.OnTouchListener {
	private OmgS2sAdapter adapter;

	S2sCloseTouchListener(OmgS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.getRation().cc = "/1?";
			adapter.startCloseAnimation(adapter.animationOffset);
			adapter.coverView.setVisibility(View.GONE);
			adapter.interstitialView.setCloseButtonVisibility(View.VISIBLE);
		}
		return true;
	}
}
