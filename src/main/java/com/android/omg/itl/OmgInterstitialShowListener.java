package com.android.omg.itl;

/**
 * 插屏广告展示的监听(适配器保存，不回调)
 */
public interface OmgInterstitialShowListener {
}
