/*
 * Shows a page's custom view, such as a full-screen video, in the host's container. The view and
 * callback are kept on the host, so only one custom view is shown at a time.
 */
package com.android.omg.adview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 浏览器模式：页面的全屏视频等自定义视图显示在customViewContainer中
 */
final class WebChromeClientImpl extends WebChromeClient {

	private final OmgWebView webView;

	WebChromeClientImpl(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		// When a custom view is already showing, the new one is declined by calling its callback
		// at once. It is never attached.
		if (webView.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		webView.customViewContainer.addView(view);
		webView.customView = view;
		webView.customViewCallback = callback;
		webView.customViewContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onHideCustomView() {
		// The callback is notified only after the view is detached and the container hidden. A
		// hide with no custom view showing does nothing.
		if (webView.customView != null) {
			webView.customViewContainer.removeView(webView.customView);
			webView.customView = null;
			webView.customViewContainer.setVisibility(View.GONE);
			webView.customViewCallback.onCustomViewHidden();
		}
	}
}
