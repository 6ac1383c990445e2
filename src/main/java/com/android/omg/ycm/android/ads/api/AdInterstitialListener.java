package com.android.omg.ycm.android.ads.api;

/**
 * 插屏广告的接口回调
 */
public interface AdInterstitialListener {

    /**
     * 点击到了着陆页或者下载弹出框后触发的函数
     */
    public void onClickItst();

    /**
     * 关闭插屏广告时触发
     */
    public void onCloseItst();

    /**
     * 插屏广告弹出触发
     */
    public void onDisplayItst();

    /**
     * 拉取插屏广告出错或者广告不可用时触发
     */
    public void onFailedToReceiveItstAd();

    /**
     * 插屏广告拉取完成触发函数
     */
    public void onReceivedItstAd();
}
