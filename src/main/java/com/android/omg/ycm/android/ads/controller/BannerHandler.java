/*
 * Receives fetch results for a banner on the thread whose Looper this Handler was created on: what
 * 1 carries the ad type and material in its Bundle, and what 2 signals failure. A valid material
 * has its HTML rewritten by Utils.getMraidCreative. When the controller's content view is attached
 * to a parent, the material is laid out using the parent AdView's size and the confirm box from
 * the ad data, and the app listener then hears of success or failure.
 */
package com.android.omg.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.omg.ycm.android.ads.api.AdView;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.util.Utils;

final class BannerHandler extends Handler {
	private AdBannerController controller;

	BannerHandler(AdBannerController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				String adType = bundle.getString("ad_type");
				// The material is stored on the controller before it is checked, so an invalid one
				// still replaces the previous material.
				controller.mAdMaterial = (AdMaterial) bundle
						.getSerializable("ad_material");
				// Success needs a non-null type, a material and non-empty HTML; anything else
				// reports failure.
				if (adType != null && controller.mAdMaterial != null && !TextUtils.isEmpty(controller.mAdMaterial.getcHtmlData())) {
					String html = Utils.getMraidCreative(controller.mContext, controller.mAdMaterial, controller.mData);
					controller.mAdMaterial.setcHtmlData(html);
					// With no parent the view is not laid out, yet onBannerReceived still fires.
					if (controller.mContentView.getParent() != null) {
						int w = 0;
						int h = 0;
						// Size stays 0 by 0 unless the parent is an AdView with layout params;
						// those values can be negative constants such as MATCH_PARENT and are
						// passed through unchanged.
						if(controller.mContentView.getParent() instanceof AdView){
							AdView view = (AdView)controller.mContentView.getParent();
							if(view.getLayoutParams() != null){
								w = view.getLayoutParams().width;
								h= view.getLayoutParams().height;
							}
						}
						// Returning here also skips onBannerReceived, so the app gets neither
						// callback.
						if(controller.mData == null){
							return;
						}
						// Each empty confirm field stays 0; a non-empty one must be integer text,
						// e.g. "40" gives 40.
						int x = 0,y = 0,widths = 0,heights = 0;
						if(!TextUtils.isEmpty(controller.mData.getConfirmX())){
							x = Integer.valueOf(controller.mData.getConfirmX());
						}
						if(!TextUtils.isEmpty(controller.mData.getConfirmY())){
							y = Integer.valueOf(controller.mData.getConfirmY());
						}
						if(!TextUtils.isEmpty(controller.mData.getConfirmWidth())){
							widths = Integer.valueOf(controller.mData.getConfirmWidth());
						}
						if(!TextUtils.isEmpty(controller.mData.getConfirmHeight())){
							heights = Integer.valueOf(controller.mData.getConfirmHeight());
						}
						if(controller.mData != null){
							controller.mContentView.setMdata(controller.mData);
						}
						controller.mContentView.setAdDownloadTrack(controller.mDownloadTrack);
						controller.mContentView.setContent(controller.mAdMaterial,w,h,x,y,widths,heights);
					}
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onBannerReceived();
					}
				} else {
					if (controller.mControllerListener != null) {
						controller.mControllerListener.onBannerFailedToReceiveAd();
					}
				}
			} else if (msg.what == 2) {
				if (controller.mControllerListener != null) {
					controller.mControllerListener.onBannerFailedToReceiveAd();
				}
			}
		}
	};
}
