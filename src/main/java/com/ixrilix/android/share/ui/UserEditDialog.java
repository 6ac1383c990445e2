/*
 * Adds nothing to DialogEdit: the constructor passes the activity, share map, text, picture url
 * and listener straight to it.
 */
package com.ixrilix.android.share.ui;

import android.app.Activity;

import java.util.HashMap;

/**
 * 用户在分享到API平台前编辑文字的对话框
 */
public class UserEditDialog extends DialogEdit {

	public UserEditDialog(Activity activity, HashMap<String, String> shareInfo, String content, String pictureUrl,
			DialogEditListener listener) {
		super(activity, shareInfo, content, pictureUrl, listener);
	}
}
