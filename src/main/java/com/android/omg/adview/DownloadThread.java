/*
 * A thread that does no work of its own. It posts one task to the UI thread, which starts the
 * download with the host's ad fields and then ends the page.
 */
package com.android.omg.adview;

import com.android.omg.util.OmgUtilTool;

/**
 * 开始下载广告的安装包(UpdateService)，然后关闭页面并报告点击
 */
final class DownloadThread extends Thread {

	private final OmgWebView webView;
	private final String url;

	DownloadThread(OmgWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		// startDownload and finish run on the UI thread. finishPage runs before finish, so the
		// page-finish work happens while the activity is still alive.
		webView.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OmgUtilTool.startDownload(webView.promptInstall, url, webView.title, webView, webView.packageName,
						webView.installUrl, webView.redirectUrl, webView.downloadUrl);
				webView.finishPage();
				webView.finish();
			}
		});
	}
}
