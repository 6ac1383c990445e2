/*
 * Click handler bound to one item id. It forwards to the adapter's ShareDialog, which dismisses
 * itself and then notifies the platform listener.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

/**
 * 点击分享平台：交给平台的监听，关闭对话框
 */
final class ShareItemClickListener implements View.OnClickListener {

	private final ShareItemAdapter adapter;
	private final int itemId;

	ShareItemClickListener(ShareItemAdapter adapter, int itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}

	@Override
	public final void onClick(View view) {
		adapter.shareDialog.onItemSelected(itemId);
	}
}
