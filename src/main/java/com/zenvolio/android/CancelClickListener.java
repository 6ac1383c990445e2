package com.zenvolio.android;

import android.content.DialogInterface;

/**
 * 对话框的按钮点击事件处理器，取消按钮
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	/**
	 * 取消按钮不做任何处理
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
