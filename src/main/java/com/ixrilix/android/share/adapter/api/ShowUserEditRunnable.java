package com.ixrilix.android.share.adapter.api;

final class ShowUserEditRunnable implements Runnable {
	final SinaApiAdapter sinaApiAdapter;
	private String content;
	private String title;

	public ShowUserEditRunnable(SinaApiAdapter sinaApiAdapter, String title2,
			String content2) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.title = title2;
		this.content = content2;
	}

	@Override
	public final void run() {
		// Shows the edit dialog with the stored title and content, always passing true as the
		// third argument.
		this.sinaApiAdapter.showUserEdit(this.title, this.content, true);
	}
}
