/*
 * Gives the touched view focus on the first press, so the page's text fields can take keyboard
 * input.
 */
package com.android.omg.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸落地页时让它取得焦点(输入框可以输入)，事件仍交给页面
 */
final class WebTouchListener implements View.OnTouchListener {

	WebTouchListener(OmgWebView webView) {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
			view.requestFocus();
		}
		// Returning false leaves the event for the view itself, so the page still scrolls and
		// clicks as usual.
		return false;
	}
}
