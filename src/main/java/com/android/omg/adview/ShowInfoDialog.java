/*
 * Builds a plain vertical dialog with an image above the info text. The image carries a fixed id,
 * so other code can find it after construction and set its picture.
 */
package com.android.omg.adview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下载广告的说明对话框：一张图片(IMAGE_ID，由DialogImageSetter设置)和说明文字
 */
final class ShowInfoDialog extends Dialog {

	/**
	 * The image's id. Code outside this class uses it with findViewById to reach the image.
	 */
	static final int IMAGE_ID = 1;

	ShowInfoDialog(Context context, String info) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(context);
		image.setId(IMAGE_ID);
		root.addView(image);
		TextView text = new TextView(context);
		text.setText(info);
		root.addView(text);
		setContentView(root);
	}
}
