/*
 * Runnable that fills a DialogEdit with a list of items when it runs.
 */
package com.ixrilix.android.share.adapter.api;

import com.ixrilix.android.share.ui.DialogEdit;

import java.util.List;

final class ShowDialogEditRunnable implements Runnable {
	final SinaApiAdapter sinaApiAdapter;
	private DialogEdit dialog;
	private List items;

	public ShowDialogEditRunnable(SinaApiAdapter sinaApiAdapter, List items,
			DialogEdit dialog) {
		this.sinaApiAdapter = sinaApiAdapter;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// A null dialog, a null list or an empty list leaves the dialog unchanged, so an empty
		// result never clears items already shown.
		if (this.dialog != null && this.items != null && this.items.size() > 0) {
			this.dialog.setItems(this.items);
		}
	}
}
