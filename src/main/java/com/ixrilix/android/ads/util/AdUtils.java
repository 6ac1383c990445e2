/*
 * Static helpers that read a JSON value through the embedded SDK's Utils and turn downloaded bytes
 * into a Bitmap.
 */
package com.ixrilix.android.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.omg.ycm.android.ads.util.Utils;

import org.json.JSONObject;

/**
 * 广告数据的小工具：嵌入SDK的Utils
 */
public final class AdUtils {

	public static String getString(JSONObject json, String key) {
		return Utils.getJsonValue(json, key);
	}

	public static Bitmap toBitmap(byte[] data) {
		// Null bytes give null without decoding, and BitmapFactory also returns null for bytes it
		// cannot decode.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
