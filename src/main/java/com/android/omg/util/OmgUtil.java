package com.android.omg.util;

/**
 * 配置流程中共享的标志
 */
public final class OmgUtil {
	/** 开屏广告延迟1秒再检查配置 */
	public static boolean splashDelay = false;
	/** 本地存储中有配置 */
	public static boolean romAvailable = false;
	/** 开屏广告正在等待服务器的配置 */
	public static boolean splashWaiting = false;
}
