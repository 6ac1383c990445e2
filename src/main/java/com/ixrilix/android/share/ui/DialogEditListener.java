package com.ixrilix.android.share.ui;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 分享编辑框的结果：图片加载失败或完成，点击分享(auto为图片加载完成后自动分享)
 */
public interface DialogEditListener {
	void onFail(String url, String snsId);

	void onPicFinish(Bitmap bitmap);

	/**
	 * shareInfo is the map handed back for the share; auto is false when the user clicked share.
	 */
	void onClickShare(boolean auto, HashMap<String, String> shareInfo);
}
