/*
 * Immutable value for one Baidu API interstitial. All four fields are set in the constructor and
 * only read afterwards.
 */
package com.android.omg.model.obj;

/**
 * 百度API的插屏广告：点击的动作(1打开网址，2下载应用)、应用名、广告类型和页面
 */
public class BaiduAd {

	private final int act;
	private final String appName;
	private final int adType;
	private final String html;

	public BaiduAd(int act, String appName, int adType, String html) {
		this.act = act;
		this.appName = appName;
		this.adType = adType;
		this.html = html;
	}

	public int getAct() {
		return act;
	}

	public String getAppName() {
		return appName;
	}

	public int getAdType() {
		return adType;
	}

	public String getHtml() {
		return html;
	}
}
