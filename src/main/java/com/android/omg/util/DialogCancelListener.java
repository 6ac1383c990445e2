/*
 * No-op click handler, so the button does nothing beyond the dialog's default dismissal.
 */
package com.android.omg.util;

import android.content.DialogInterface;

/**
 * 对话框的取消按钮，不做任何处理
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
