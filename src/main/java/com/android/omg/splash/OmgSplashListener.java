/*
 * OmgSplashCore.end calls this once per core; adapters also receive it.
 */
package com.android.omg.splash;

/**
 * 开屏广告结束(展示完、出错或没有广告)
 */
public interface OmgSplashListener {
	void onSplashClose();
}
