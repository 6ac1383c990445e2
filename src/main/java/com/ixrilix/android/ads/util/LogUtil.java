package com.ixrilix.android.ads.util;

/**
 * 日志：嵌入SDK的LogUtil
 */
public class LogUtil extends com.android.omg.ycm.android.ads.util.LogUtil {
}
