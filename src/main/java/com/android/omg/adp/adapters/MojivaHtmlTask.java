/*
 * Runs on the UI thread because it creates views. It puts a JavaScript-enabled WebView that fills
 * adapter.adLayout and loads the Mojiva HTML into it. A finished page reports success through
 * notifyResult, which ignores calls after the first. Each link tap counts a click on the core, if
 * it can still be reached, and opens the link in OmgWebView.
 */
package com.android.omg.adp.adapters;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.omg.adview.OmgWebView;
import com.android.omg.controller.OmgCore;

/**
 * 在adLayout中显示Mojiva的HTML：加载完成为成功，点击链接统计点击并打开落地页
 */
final class MojivaHtmlTask implements Runnable {

	private final MojivaAdapter adapter;
	private final String html;

	MojivaHtmlTask(MojivaAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		WebView web = new WebView(adapter.context);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				adapter.notifyResult(true, adapter.adLayout);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The core reference may be missing or cleared; the tap then only opens the
				// landing page.
				OmgCore core = adapter.adsMogoCoreReference == null ? null : adapter.adsMogoCoreReference.get();
				if (core != null) {
					core.countClick(adapter.getRation());
				}
				OmgWebView.open(adapter.context, url);
				// Returning true keeps the banner on the ad HTML instead of navigating inside it.
				return true;
			}
		});
		adapter.adLayout.addView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
}
