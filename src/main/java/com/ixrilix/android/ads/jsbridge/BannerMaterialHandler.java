/*
 * Handler that receives fetched banner material and shows it. For a what of 1, the Bundle holds
 * the ad type and serialized material; the material is stored on the controller, rendered to HTML,
 * and passed to the banner view with the parent AdView's layout size and the ad info's margins. A
 * what of 2, or a missing type, material or content, reports failure to the callback. Other what
 * values are ignored.
 */
package com.ixrilix.android.ads.jsbridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.model.AdMaterial;
import com.ixrilix.android.ads.util.AdHtmlUtil;

/**
 * 接收物料
 */
final class BannerMaterialHandler extends Handler {
	final BannerController banner;
	
	private BannerMaterialHandler(
		final BannerController banner) {
		this.banner = banner;
	}

	/**
	 * The byte argument is unused; it only selects this constructor over the private one.
	 */
	BannerMaterialHandler(
		final BannerController banner, final byte marker) {
		this(banner);
	}

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        if (msg.what == 1) {
            Bundle b = msg.getData();
            String type = b.getString("ad_type");
            // Stored before the checks, so even a rejected message replaces the controller's
            // earlier material.
            banner.material = (AdMaterial) b.getSerializable("ad_material");

            if (type != null && banner.material != null && !TextUtils.isEmpty(banner.material.getContent())) {
                String ad = AdHtmlUtil.buildHtml(banner.context, banner.material, banner.adInfo);
                banner.material.setRenderedContent(ad);
                
                // Both stay 0 unless the parent is an AdView with layout params; those values can
                // be MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
                int p_width = 0, p_height = 0;
                if (banner.bannerView.getParent() != null) {
                    if (banner.bannerView.getParent() instanceof AdView) {
                        AdView p_ad = (AdView) banner.bannerView.getParent();
                        if (p_ad.getLayoutParams() != null) {
                            p_width = p_ad.getLayoutParams().width;
                            p_height = p_ad.getLayoutParams().height;
                        }
                    }

				    // Returning here skips the callback below, so a null ad info gives neither
				    // received nor failed.
				    if(banner.adInfo == null){
					    return;
				    }
                    int l, t, r, b2;
                    if (banner.adInfo.getMarginLeft() != null) {
                        // Margins arrive as strings: null means 0, and a non-numeric value throws
                        // NumberFormatException out of handleMessage.
                        l = Integer.valueOf(banner.adInfo.getMarginLeft());
                    } else {
                        l = 0;
                    }

                    if (banner.adInfo.getMarginTop() != null) {
                        t = Integer.valueOf(banner.adInfo.getMarginTop());
                    } else {
                        t = 0;
                    }

                    if (banner.adInfo.getMarginRight() != null) {
                        r = Integer.valueOf(banner.adInfo.getMarginRight());
                    } else {
                        r = 0;
                    }

                    if (banner.adInfo.getMarginBottom() != null) {
                        b2 = Integer.valueOf(banner.adInfo.getMarginBottom());
                    } else {
                        b2 = 0;
                    }
                    if (banner.adInfo != null) {
                        banner.bannerView.setAdInfo(banner.adInfo);
                    }
                    banner.bannerView.setDownloadTrack(banner.downloadTrack);
                    banner.bannerView.showMaterial(banner.material, p_width, p_height, l, t, r, b2);
                }
                
				// Also reached when the view has no parent; nothing is shown, but receipt is still
				// reported.
				if (banner.callback != null) {
					banner.callback.onBannerReceived();
                }
            } else {
				if (banner.callback != null) {
					banner.callback.onBannerFailedToReceiveAd();
                }
            }
        } else if (msg.what == 2) {
			if (banner.callback != null) {
				banner.callback.onBannerFailedToReceiveAd();
            }
        }
    }
}
