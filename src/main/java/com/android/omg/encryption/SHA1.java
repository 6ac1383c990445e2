/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes as lowercase hex, and returns null if the
 * digest or the encoding is unavailable.
 */
package com.android.omg.encryption;

import java.security.MessageDigest;

public final class SHA1 {

	/** 小写十六进制的SHA-1，出错时为null */
	public static String SHA(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff turns a signed byte such as -1 into 255, printed as "ff". %02x
				// pads 10 to "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
