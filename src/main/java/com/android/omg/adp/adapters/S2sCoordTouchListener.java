/*
 * Records where the ad was pressed and whether the press was direct. On finger-down it stores x
 * and y in the adapter. If the cover view is showing, it starts the animation from 0,0 and marks
 * the click indirect; otherwise it marks the click direct. Returning false lets the view still
 * receive the touch.
 */
package com.android.omg.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class S2sCoordTouchListener implements View.OnTouchListener {
	private OmgS2sAdapter adapter;

	S2sCoordTouchListener(OmgS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.touchX = event.getX();
			adapter.touchY = event.getY();
			if(adapter.coverView != null && adapter.coverView.getVisibility() == View.VISIBLE) {
				adapter.startAnimation(0, 0);
				adapter.directClick = false;
			} else {
				adapter.directClick = true;
			}
		}
		return false;
	}
}
