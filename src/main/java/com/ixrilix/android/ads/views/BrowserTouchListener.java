/*
 * Gives the browser's back button pressed feedback and back navigation. Touch down paints it with
 * pressedColor and notifies the static browser listener. Touch up clears the colour and steps the
 * web view back when it has history.
 */
package com.ixrilix.android.ads.views;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * 处理后退按钮的触摸事件
 */
final class BrowserTouchListener implements View.OnTouchListener {
	final AdBrowserView browserView;

	BrowserTouchListener(AdBrowserView adbrowserview) {
		this.browserView = adbrowserview;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.browserView.backButton.setBackgroundColor(this.browserView.pressedColor);
			if (AdBrowserView.browserListener != null)
				AdBrowserView.browserListener.onBackTouched();
			break;
		case MotionEvent.ACTION_UP:
			this.browserView.backButton.setBackgroundColor(Color.TRANSPARENT);

			if (this.browserView.webView != null && this.browserView.webView.canGoBack()) {
				// 判断webview是否可以后退，如果可以的话就直接webview后退，这样就可以回到上一步操作
				this.browserView.webView.goBack();
			}
			break;
		}
		// Returning true consumes every event, so a click listener on the same view is never
		// triggered.
		return true;
	}
}
