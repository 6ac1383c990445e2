/*
 * Packs a share type and a status into one event code.
 */
package com.ixrilix.android.ads.util;

/**
 * 分享事件的代码：平台和状态(1开始，2成功，3失败)
 */
public final class ShareCodeUtil {

	public static int getEventCode(int shareType, int status) {
		// Example: shareType 2 with status 3 gives 400 + 20 + 3 = 423. Status must stay below 10
		// for codes to stay distinct.
		return 400 + shareType * 10 + status;
	}
}
