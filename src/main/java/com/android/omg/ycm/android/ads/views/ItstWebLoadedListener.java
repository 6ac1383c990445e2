/*
 * Runs once the Itst dialog's web view has loaded. It first forwards the event to the dialog's own
 * load listener, then builds the dialog's options. It shows an asset close button when the options
 * say the ad does not draw its own close.
 */
package com.android.omg.ycm.android.ads.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.omg.util.OmgUtilTool;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;

final class ItstWebLoadedListener implements AdWebViewLoadedListener {

	private ItstDialog dialog;
	
	ItstWebLoadedListener(ItstDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onWebViewLoadFinished() {
		if(dialog.mAdWebLoadedListener != null) {
			dialog.mAdWebLoadedListener.onWebViewLoadFinished();
		}
		
		Bundle bd = null;
		
		// Only MRAID material supplies a bundle; for any other material, getOptions receives null.
		if(dialog.mAdMaterial.isMraid()) {
			bd = dialog.mWebView.getJavascriptInterface().getItstBundler();
		}
		
		dialog.mOptions = dialog.getOptions(bd);
		
		//按规则是否显示关闭按钮
		if(dialog.mOptions != null && dialog.mOptions.customClose != null && !dialog.mOptions.customClose) {
			Bitmap img = null;
			img = Utils.loadAssetsBitmap(dialog.mContext, "ycm_mraid_close.png");
        	// If the first asset load gives null, the same asset is read again as a raw stream and
        	// decoded, and the finally block closes the stream in either case.
        	if(img == null) {
        		InputStream ims = OmgUtilTool.openAssetStream(dialog.mContext, "ycm_mraid_close.png");
                try {
                	img = Utils.convertStreamToBitmap(ims);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					Utils.closeStream(ims);
				}
        	}
			dialog.mCloseButton.setVisibility(View.VISIBLE);
			dialog.mCloseButton.setImageBitmap(img);
			dialog.mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        dialog.mCloseButton.requestLayout();
		}
	}

}
