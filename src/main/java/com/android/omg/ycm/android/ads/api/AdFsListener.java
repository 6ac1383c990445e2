package com.android.omg.ycm.android.ads.api;

/**
 * 全屏广告的监听接口
 */
public interface AdFsListener {
    /** 点击到了着陆页或者下载弹出框后触发的函数 */
    public void onClickFullScreenAd();

    /** 全屏弹出后的回调函数 */
    public void onDisplayFullScreenAd();

    /** 着陆页消失后触发的函数 */
    public void onEndFullScreenLandpage();

    /** 广告关闭时触发的函数 */
    public void onFinishFullScreenAd();

    /** 拉取全屏广告失败的接口回调 */
    public void onFailedToReceiveFullScreenAd();

    /** 接收到全屏广告的回调接口 */
    public void onReceiveFullScreenAd();

    /** 着陆页页面的启动 */
    public void onStartFullScreenLandPage();
}
