/*
 * Handler that accepts video material only when what is 1, the ad type is "prvd" (any case) and
 * the rendered content is non-empty; it then stores the material and reports receipt. Any other
 * case with what 1 or 2 reports failure, and other what values are ignored.
 */
package com.ixrilix.android.ads.jsbridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.model.AdMaterial;

/**
 * 接收物料
 */
final class VideoMaterialHandler extends Handler {
	final VideoController video;
	
	private VideoMaterialHandler(
		final VideoController video) {
		this.video = video;
	}

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	VideoMaterialHandler(
		final VideoController video, final byte marker) {
		this(video);
	}

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        if (msg.what == 1) {
            Bundle b = msg.getData();
            String type = b.getString("ad_type");
            AdMaterial material = (AdMaterial) b.getSerializable("ad_material");
            if (type != null && material != null) {
                if (type.equalsIgnoreCase("prvd") && material.getRenderedContent() != null && material.getRenderedContent().length() > 0) {
                    // Stored only on success, so a rejected message keeps any earlier material.
                    video.material = material;
                    if (video.callback != null) {
                        video.callback.onVideoReceived();
                   }
                } else{
                	if (video.callback != null) {
                		video.callback.onVideoFailedToReceiveAd();
                	}
                }
            } else {
            	if (video.callback != null) {
            		video.callback.onVideoFailedToReceiveAd();
            	}
            }
        } else if (msg.what == 2 && video.callback != null) {
        	video.callback.onVideoFailedToReceiveAd();
        }
    }
 
}
