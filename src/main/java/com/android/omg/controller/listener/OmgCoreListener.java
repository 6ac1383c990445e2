/*
 * Callbacks an ad adapter uses to report a load result, with or without a size, and the end of a
 * splash ad, whether it ended normally or after an error.
 */
package com.android.omg.controller.listener;

import android.view.ViewGroup;

/**
 * 适配器请求的结果
 */
public interface OmgCoreListener {
	void requestAdFail(ViewGroup view);

	void requestAdSuccess(ViewGroup view, int adNetworkType);

	void requestAdSuccess(ViewGroup view, int adNetworkType, int width, int height);

	/** 开屏广告播放结束 */
	void playEnd();

	/** 开屏广告出错结束 */
	void ErrorPlayEnd();
}
