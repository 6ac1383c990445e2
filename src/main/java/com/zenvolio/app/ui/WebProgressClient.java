/*
 * Mirrors the WebView's load progress in WebActivity's progress bar: shown at 0, updated at each
 * step, and hidden at 100. At 100 the page title also fills the action bar if no title extra was
 * given.
 */
package com.zenvolio.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvolio.util.StringUtil;

final class WebProgressClient extends WebChromeClient {

	final WebActivity webActivity;

	WebProgressClient(WebActivity activity) {
		webActivity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webview, int progress) {
		super.onProgressChanged(webview, progress);
		if (progress == 0) {
			webActivity.progressBar.setVisibility(View.VISIBLE);
		}
		webActivity.progressBar.setProgress(progress);
		webActivity.progressBar.postInvalidate();
		if (progress == 100) {
			webActivity.progressBar.setVisibility(View.GONE);
			// 未指定标题时使用网页标题
			if (StringUtil.isEmpty(webActivity.title)) {
				webActivity.titleView.setText(webview.getTitle());
			}
		}
	}
}
