/*
 * Public entry point for full-screen ads, which hands each call to an AdFsController built for the
 * given activity and ad space ID. Once the controller exists, the constructor registers a
 * FullScreenListenerAdapter that relays controller events back to this object. The caller calls
 * start to begin loading, showFs to display the ad, and stop to end the process. The adapter reads
 * mFsListener again at each event, so a listener set after start still receives the events that
 * come later.
 */
package com.android.omg.ycm.android.ads.api;

import android.app.Activity;

import com.android.omg.ycm.android.ads.controller.AdFsController;

/**
 * 描述SDK全屏广告开发调用的类
 */
public class AdFullScreen {

    /**
     * Package-private so FullScreenListenerAdapter can read it. While it is null, controller
     * events are dropped.
     */
    AdFsListener     mFsListener;
    private AdFsController mController;

    /**
     * 描述AdFullScreen的构造函数
     *
     * @param activity 显示广告的Activity
     * @param adSpaceId 广告后台申请的广告位ID
     */
    public AdFullScreen(Activity activity, String adSpaceId) {
        mController = new AdFsController(activity, adSpaceId);
        initListener();
    }

    private void initListener() {
        // The controller must exist before this call, which is why the constructor creates it
        // first.
        mController.setAdFsControllerListener(new FullScreenListenerAdapter(this));
    }

    /**
     * 设置自定义的AdFsListener的子类对象来响应全屏广告回调
     *
     * @param listener AdFsListener的子类对象
     */
    public void setAdFsListener(AdFsListener listener) {
        this.mFsListener = listener;
    }

    /** 展示广告 */
    public void showFs() {
        mController.showFs();
    }

    /** 全屏广告开始初始化 */
    public void start() {
        mController.start();
    }

    /** 停止全屏广告的初始化 */
    public void stop() {
        mController.stop();
    }
}
