/*
 * Gives the toolbar buttons visual feedback and runs their actions on release. The button's view
 * id picks the action. Every action works on the advanced page when one exists, and on the plain
 * WebView otherwise.
 */
package com.android.omg.adview;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * 工具栏按钮：按下时换背景，抬起时执行：1后退、2前进、3刷新、4分享、5关闭、6停止
 */
final class ButtonTouchListener implements View.OnTouchListener {

	private final OmgWebView webView;

	ButtonTouchListener(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Down and up swap between the two drawables held by the host. Other actions, such as
		// MOVE, change nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundDrawable(webView.bgPressedDrawable);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundDrawable(webView.bgDrawable);
			// The advanced page takes priority. The plain WebView is the fallback when adWebView
			// has not been created.
			WebView page = webView.adWebView != null ? webView.adWebView : webView.webView;
			switch (view.getId()) {
			case 1:
				if (page.canGoBack()) {
					page.goBack();
				}
				// The landing page listener hears of the back press whether or not there was
				// history to go back through. Forward (id 2) works the same way.
				if (OmgWebView.landingPageListener != null) OmgWebView.landingPageListener.OnBack();
				break;
			case 2:
				if (page.canGoForward()) {
					page.goForward();
				}
				if (OmgWebView.landingPageListener != null) OmgWebView.landingPageListener.OnForward();
				break;
			case 3:
				page.reload();
				break;
			case 4:
				webView.shareLink();
				break;
			case 5:
				// The listener is told about the close before closeWebView runs.
				if (OmgWebView.landingPageListener != null) OmgWebView.landingPageListener.OnClose();
				webView.closeWebView();
				break;
			case 6:
				page.stopLoading();
				webView.updateAdWebViewButtons();
				break;
			default:
				break;
			}
		}
		// Returning true consumes every touch event, including moves and cancels. A click listener
		// set on the button would therefore not fire.
		return true;
	}
}
