/*
 * Image view that closes the dialog's image dialog on a tap. A touch down stores its coordinates
 * on the DialogEdit. An up within 10 pixels of them on both axes dismisses imageDialog.
 */
package com.ixrilix.android.share.ui;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 
 * 全屏图片查看时点击触屏事件处理
 * 
 */
final class DismissImageView extends ImageView {
	final DialogEdit dialog;
	public DismissImageView(DialogEdit dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		Log.e("IMAGEEVENT", String.valueOf(event.getAction()));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog.touchDownX = event.getX();
			dialog.touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			//用户没有滑动时，才做dismiss处理
			if (Math.abs(event.getX() - dialog.touchDownX) > 10 || Math.abs(event.getY() - dialog.touchDownY) > 10) {
				// Moves, and ups more than 10 pixels from the down point, return false and leave
				// the event unconsumed.
				flag = false;
			} else if (dialog.imageDialog != null) {
				dialog.imageDialog.dismiss();
				return flag;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			flag = false;
			break;
		default:
			break;
		}
		
		return flag;
	}

}
