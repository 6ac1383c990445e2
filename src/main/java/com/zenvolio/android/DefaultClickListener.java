package com.zenvolio.android;

import android.content.DialogInterface;

/**
 * 对话框的按钮点击事件处理器
 */
final class DefaultClickListener implements DialogInterface.OnClickListener {

	/**
	 * 默认点击处理器
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
