package com.android.omg.ycm.android.ads.api;

/**
 * 描述视频广告监听回调的接口
 */
public interface AdVideoListener {

    /** 点击视频广告，进入到落地页会执行这个方法 */
    public void onClickVideo();

    /** 广告播放失败回调函数 */
    public void onFailedToPlayVideoAd();

    /** 视频广告拉取失败回调函数 */
    public void onFailedToReceiveVideoAd();

    /** 视频播放完毕会调用的接口 */
    public void onFinishVideo();

    /** 视频开始播放后调用这个方法 */
    public void onPlayVideoAd();

    /** 视频接收完毕 */
    public void onReceiveVideoAd();
}
