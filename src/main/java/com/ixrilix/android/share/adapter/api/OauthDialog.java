/*
 * Title-less dialog that wraps the authorization WebView. Its dismiss listener reports a close
 * unless setFinished(true) was called first, so code that completes authorization must mark the
 * dialog finished before dismissing it.
 */
package com.ixrilix.android.share.adapter.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.ixrilix.android.share.listener.IxrilixShareDialogOnCloseListener;

/**
 * 授权页的对话框：没有完成授权就关闭时通知监听
 */
final class OauthDialog extends Dialog {

	private boolean finished = false;

	OauthDialog(Activity activity, WebView page, final IxrilixShareDialogOnCloseListener listener) {
		super(activity, android.R.style.Theme_NoTitleBar);
		setContentView(page);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// A dismissal after setFinished(true) stays silent.
				if (!finished) {
					listener.onDialogClosed();
				}
			}
		});
	}

	void setFinished(boolean finished) {
		this.finished = finished;
	}
}
