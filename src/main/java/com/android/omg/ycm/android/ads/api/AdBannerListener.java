package com.android.omg.ycm.android.ads.api;

/**
 * 描述广告Banner接口
 */
public interface AdBannerListener {
    /**
     * 接收广告失败或数据解析失败收到的回调
     *
     * @param adView 接收广告失败的广告对象
     */
    public void onFailedToReceiveAd(AdView adView);

    /**
     * 接收到广告数据收到的回调
     *
     * @param adView 成功接收广告的广告对象
     */
    public void onReceiveAd(AdView adView);

    /**
     * 该方法已经失效，pls. just ignore it
     *
     * @param adView 被点击的广告对象
     */
    @Deprecated
    public void onClickBanner(AdView adView);
}
