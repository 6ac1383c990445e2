/*
 * Public entry point for video ads. The constructor builds an AdVideoController for the activity
 * and ad space ID, then registers a VideoListenerAdapter. That adapter forwards controller events
 * to the AdVideoListener stored here. The expected order is start to fetch ad data, then showVideo
 * once it is ready, and stop when finished.
 */
package com.android.omg.ycm.android.ads.api;

import android.app.Activity;

import com.android.omg.ycm.android.ads.controller.AdVideoController;

/**
 * 视频广告的类
 */
public class AdVideo {

    /**
     * Package-private so VideoListenerAdapter can read it. A null value means events are ignored.
     */
    AdVideoListener    mVideoListener;
    private AdVideoController mController;

    /**
     * 描述AdVideo的构造函数
     *
     * @param activity 显示广告的Activity
     * @param adSpaceId 广告后台申请的广告位ID
     */
    public AdVideo(Activity activity, String adSpaceId) {
        mController = new AdVideoController(activity, adSpaceId);
        initListener();
    }

    private void initListener() {
        mController.setAdVideoControllerListener(new VideoListenerAdapter(this));
    }

    /**
     * 设置广告回调接口
     *
     * @param listener AdVideoListener类的子类回调接口
     */
    public void setAdVideoListener(AdVideoListener listener) {
        this.mVideoListener = listener;
    }

    /**
     * 在start()方法调用成功之后调用该方法显示视频广告，start()方法是将视频广告初始化，并获取广告数据。
     */
    public void showVideo() {
        // This only forwards to the controller. Nothing in this class checks that start was called
        // first.
        mController.showVideo();
    }

    /** 初始化视频广告 */
    public void start() {
        mController.start();
    }

    /** 停止广告初始化 */
    public void stop() {
        mController.stop();
    }
}
