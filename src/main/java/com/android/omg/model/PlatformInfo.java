/*
 * Plain record of the adapter class names and type codes a platform uses for banner, interstitial,
 * video and splash ads. Adapter names default to empty strings rather than null.
 */
package com.android.omg.model;

/**
 * 平台类型对应的适配器：类型0为SDK，1为API，2两者都有，3为自定义
 */
public class PlatformInfo {
	public int bannerType, interstitialType, videoType, splashType;
	public int interstitialFlag, videoFlag;
	public String bannerApiAdapter = "", bannerSdkAdapter = "";
	public String interstitialApiAdapter = "", interstitialSdkAdapter = "";
	public String videoApiAdapter = "", videoSdkAdapter = "";
	public String splashApiAdapter = "", splashSdkAdapter = "";
}
