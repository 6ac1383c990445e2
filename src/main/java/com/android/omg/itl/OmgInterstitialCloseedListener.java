package com.android.omg.itl;

/**
 * 插屏广告关闭
 */
public interface OmgInterstitialCloseedListener {
	/** 展示一段时间后自动关闭 */
	void onInterstitialAutomaticClosingCloseed();

	/** 用户关闭 */
	void onInterstitialCloseed();

	/** 没有广告可以展示 */
	void onInterstitialEnd();
}
