/*
 * Public entry point for interstitial ads, built the same way as the other ad types. An
 * AdItstController does the work, and an InterstitialListenerAdapter forwards its events to the
 * listener set here. start, showItst and stop pass straight to the controller, and are final so
 * subclasses cannot change this.
 */
package com.android.omg.ycm.android.ads.api;

import android.app.Activity;

import com.android.omg.ycm.android.ads.controller.AdItstController;

public class AdInterstitial {

    /**
     * Package-private so InterstitialListenerAdapter can read it. It is null until
     * setAdInterstitialListener runs, and events are ignored until then.
     */
    AdInterstitialListener mItstListener;
    private AdItstController mController;

    public AdInterstitial(Activity activity, String adSpaceId) {
        mController = new AdItstController(activity, adSpaceId);
        initListener();
    }

    private void initListener() {
        mController.setAdItstControllerListener(new InterstitialListenerAdapter(this));
    }

    public void setAdInterstitialListener(AdInterstitialListener listener) {
        this.mItstListener = listener;
    }

    /**
     * 显示插屏广告
     */
    public final void showItst() {
        mController.showItst();
    }

    /**
     * 初始化插屏广告
     */
    public final void start() {
        mController.start();
    }

    /**
     * 停止插屏广告初始化
     */
    public final void stop() {
        mController.stop();
    }
}
