/*
 * Forwards every download the normal-mode page starts to the host's download thread, passing only
 * the URL. The user agent, content disposition, MIME type and length are dropped.
 */
package com.android.omg.adview;

import android.webkit.DownloadListener;

/**
 * 普通模式的页面开始下载：交给DownloadThread
 */
final class DownloadStartListener implements DownloadListener {

	private final OmgWebView webView;

	DownloadStartListener(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
		webView.startDownloadThread(url);
	}
}
