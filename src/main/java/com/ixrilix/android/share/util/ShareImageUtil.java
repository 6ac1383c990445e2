/*
 * Loads a share platform icon from its cached file and scales it to the requested size.
 */
package com.ixrilix.android.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrilix.android.ads.util.ImageCache;

import java.io.File;

/**
 * 分享平台的图标：从缓存的文件解码为给定的大小，没有缓存时为null
 */
public final class ShareImageUtil {

	public static Bitmap decodeBitmap(Context context, String iconUrl, int width, int height) {
		File file = ImageCache.file(context, iconUrl);
		// A missing file or an undecodable one (decodeFile returns null) both lead to a null
		// result.
		Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
		// Scales to exactly width × height, so the aspect ratio is not kept.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
