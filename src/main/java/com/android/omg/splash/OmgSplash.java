/*
 * The splash starts at construction: the listener goes into the static splashListener, and
 * OmgSplashCore begins fetching configuration right away; stop ends the splash.
 */
package com.android.omg.splash;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 开屏广告：在container中显示一个开屏广告，结束(展示完、出错或没有广告)时回调splashListener
 */
public class OmgSplash {

	/** 应用的开屏监听，落地页返回时也通知它 */
	public static OmgSplashListener splashListener = null;

	private final OmgSplashCore core;

	public OmgSplash(Activity activity, String appId, ViewGroup container, OmgSplashListener listener) {
		// The listener is static, so a newer OmgSplash replaces the listener seen by every core
		// and adapter.
		splashListener = listener;
		core = new OmgSplashCore(activity, appId, container);
	}

	/** 应用退出开屏界面时停止 */
	public void stop() {
		core.stop();
	}
}
