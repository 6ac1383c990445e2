/*
 * Runnable that opens the adapter's user edit view with the stored title and content, always
 * passing true as the third argument.
 */
package com.ixrilix.android.share.adapter.api;

final class ShowUserEditRunnable implements Runnable {
	final SinaApiAdapter sinaApiAdapter;
	private String content;
	private String title;

	public ShowUserEditRunnable(SinaApiAdapter sinaApiAdapter, String title,
			String content) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void run() {
		this.sinaApiAdapter.showUserEdit(this.title, this.content, true);
	}
}
