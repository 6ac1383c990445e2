/*
 * Reports the outcome of an interstitial material load to the app callback, on the thread whose
 * looper this handler uses. Message 1 carries a bundle with ad_type and ad_material, message 2 is
 * a plain failure, and other codes are ignored.
 */
package com.ixrilix.android.ads.jsbridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixrilix.android.ads.model.AdMaterial;
import com.ixrilix.android.ads.util.AdUtils;

final class InterstitialHandler extends Handler {

    InterstitialController controller;

    private InterstitialHandler(InterstitialController c) {
	controller = c;
    }

    /**
     * The byte argument is ignored; both constructors only store the controller.
     */
    InterstitialHandler(InterstitialController c, byte flag) {
	this(c);
    }

    @Override
    public final void handleMessage(Message message) {
	if (message != null) {
	    if (message.what == 1) {
		Bundle resultBundle = message.getData();
		String adType = resultBundle.getString("ad_type");
		AdMaterial material = (AdMaterial) resultBundle
			.getSerializable("ad_material");

		// Success needs a type, a material and a non-empty material source; if any is missing the
		// result is reported as a failure. On success the material is stored on the controller
		// before buildTip runs, because buildTip reads it from the controller.
		if ((adType == null)
			|| (material == null)
			|| (TextUtils.isEmpty(material.getSource()))) {
		    if (controller.callback != null) {
			controller.callback.onFailedToReceiveItstAd();
		    }

		} else {

		    controller.material = material;
		    String tip=AdUtils.buildTip(controller.context, controller.material, controller.adInfo);
		    controller.material.setTip(tip);

		    if (controller.callback != null) {
			controller.callback.onReceivedItstAd();
		    }
		}

	    } else if (message.what == 2) {

		if (controller.callback != null) {
		    controller.callback.onFailedToReceiveItstAd();
		}
	    }
	}
    }
}
