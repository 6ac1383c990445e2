/*
 * Returns the MD5 hex digest of a string by delegating to OmgUtilTool.md5Hex.
 */
package com.android.omg.encryption;

import com.android.omg.util.OmgUtilTool;

public final class MD5 {

	/** 小写十六进制的MD5 */
	public static String MD5Encode(String text) {
		return OmgUtilTool.md5Hex(text);
	}
}
