/*
 * Receives fetch results for AdItstController: what 1 carries an ad type and material in its
 * Bundle, and what 2 signals failure. A material with a type and non-empty HTML is stored on the
 * controller, and Utils.getMraidCreative rewrites its HTML using the controller's context and ad
 * data. The app listener is then told the ad arrived; any other case reports failure.
 */
package com.android.omg.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.util.Utils;

final class ItstHandler extends Handler {
    private AdItstController controller;

    ItstHandler(AdItstController controller) {
        super();
        this.controller = controller;
    }

    public final void handleMessage(Message message) {
        if (message != null) {
            if (message.what == 1) {
                Bundle bundle = message.getData();
                String adType = bundle.getString("ad_type");
                AdMaterial mAdMaterial = (AdMaterial) bundle.getSerializable("ad_material");
                // Unlike the banner handler, this replaces the controller's material only after
                // these checks pass, so a rejected result keeps the previous one.
                if (adType == null || mAdMaterial == null || TextUtils.isEmpty(mAdMaterial.getcHtmlData())) {
                    if (controller.mControllerListener != null) {
                        controller.mControllerListener.onFailedToReceiveItstAd();
                    }
                } else {
                    controller.mAdMaterial = mAdMaterial;
                    String html = Utils.getMraidCreative(controller.mContext, controller.mAdMaterial, controller.mData);
                    controller.mAdMaterial.setcHtmlData(html);
                    if (controller.mControllerListener != null) {
                        controller.mControllerListener.onReceivedItstAd();
                    }
                }
            } else if (message.what == 2) {
                if (controller.mControllerListener != null) {
                    controller.mControllerListener.onFailedToReceiveItstAd();
                }
            }
        }
    }
}
