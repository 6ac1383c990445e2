/*
 * A Runnable that saves one video URL to a local path through the host's static downloadFile. It
 * blocks whichever thread runs it.
 */
package com.android.omg.adview;

/**
 * 把视频缓存到本地文件
 */
final class VideoDownloadTask implements Runnable {

	private final String url;
	private final String path;

	VideoDownloadTask(OmgWebView webView, String url, String path) {
		this.url = url;
		this.path = path;
	}

	@Override
	public final void run() {
		OmgWebView.downloadFile(url, path);
	}
}
