/*
 * Handles the ad-loaded event for an AdDialog. It tells the dialog's listener, then builds display
 * options from the ad data's bundle when the config has one, or from null otherwise, and may
 * reveal the close button with its image.
 */
package com.ixrilix.android.ads.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixrilix.android.ads.loader.LoadListener;
import com.ixrilix.android.ads.util.ImageUtil;

final class AdLoadCallback implements LoadListener {
	final AdDialog dialog;

	AdLoadCallback(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public final void onAdLoaded() {

		if (dialog.adListener != null) {
			dialog.adListener.onLoaded();
		}
		Bundle bundle = null;
		if (dialog.config.hasItstBundle() == true) {
			bundle = dialog.adView.getAdData().getItstBundler();
		}

		dialog.options = dialog.createOptions(bundle);
		if (dialog.options != null) {
			// Only an explicit false shows the button; null or true leaves it as it was.
			if (dialog.options.closeHidden != null && !dialog.options.closeHidden) {
				//显示关闭按钮
				Bitmap _closeImage = ImageUtil.loadImage(dialog.context, "mraid_close.png");
				dialog.closeButton.setVisibility(View.VISIBLE);
				dialog.closeButton.setImageBitmap(_closeImage);
				dialog.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
				dialog.closeButton.requestLayout();
			}
		}
	}
}
