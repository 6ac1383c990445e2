/*
 * A background loop that sends message 0 to the host's handler once a second until the activity is
 * finishing. Both this loop and the handler are needed to keep the browser-mode toolbar in step
 * with the page.
 */
package com.android.omg.adview;

/**
 * 浏览器模式：每秒让界面按落地页的状态更新按钮
 */
final class StatusThread extends Thread {

	private final OmgWebView webView;

	StatusThread(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		while (!webView.isFinishing()) {
			webView.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
