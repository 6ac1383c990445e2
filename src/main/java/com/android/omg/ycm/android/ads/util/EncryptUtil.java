/*
 * Encodes data by XORing each byte with a fixed key that repeats by index, then Base64-encoding
 * the result without line breaks; the output has the same number of bytes before encoding as the
 * input.
 */
package com.android.omg.ycm.android.ads.util;

import android.util.Base64;

/**
 * 下载监测文件的编码：与固定的密钥逐字节异或后Base64
 */
public final class EncryptUtil {

	private static final byte[] KEY = "ycm-download-track".getBytes();

	public static byte[] encrypt(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return Base64.encode(out, Base64.NO_WRAP);
	}
}
