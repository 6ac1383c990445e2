/*
 * Resizes an ExpandDialog after an orientation change while holding dialog.lock. When the root,
 * content and web layouts all exist, it takes the size from the dialog's display metrics and
 * subtracts the top of the owning Activity's visible frame from the height. It then applies that
 * size to all three layouts and to the window. The angle argument is not used.
 */
package com.ixrilix.android.ads.views;

import android.app.Activity;
import android.graphics.Rect;

import com.ixrilix.android.ads.listener.OrientationCallback;
import com.ixrilix.android.ads.util.LogUtil;

final class OrientationChangeListener implements OrientationCallback {
	final ExpandDialog dialog;

	OrientationChangeListener(ExpandDialog expandDialog) {
		this.dialog = expandDialog;
	}

	@Override
	public final void onOrientationChanged(int arg0) {
		synchronized (dialog.lock) {
			LogUtil.addLog("expandDialog onOrientationChanged");
			if(dialog.rootLayout!=null&&dialog.contentLayout!=null&&dialog.webLayout!=null){
				// The Rect stays all zero when the context is not an Activity, so the full pixel
				// height is used. With 1080 x 1920 metrics and a frame top of 63, the size becomes
				// 1080 x 1857.
				Rect rect = new Rect();
				if (dialog.context instanceof Activity)
					((Activity) dialog.context).getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(rect);
				this.dialog.screenWidth = this.dialog.metrics.widthPixels;
				this.dialog.screenHeight = this.dialog.metrics.heightPixels - rect.top;
				this.dialog.rootLayout.getLayoutParams().width = this.dialog.screenWidth;
				this.dialog.rootLayout.getLayoutParams().height = this.dialog.screenHeight;
				this.dialog.contentLayout.getLayoutParams().width = this.dialog.screenWidth;
				this.dialog.contentLayout.getLayoutParams().height = this.dialog.screenHeight;
				this.dialog.webLayout.getLayoutParams().width = this.dialog.screenWidth;
				this.dialog.webLayout.getLayoutParams().height = this.dialog.screenHeight;
				this.dialog.getWindow().setLayout(
						this.dialog.screenWidth, this.dialog.screenHeight);
			}
		}
	}
}
