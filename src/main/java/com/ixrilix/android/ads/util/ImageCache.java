/*
 * Maps an icon URL to a file in the app cache's share_icons directory and can empty that
 * directory. The file's name is MD5.MD5Encode of the URL. This class only computes the path and
 * creates nothing.
 */
package com.ixrilix.android.ads.util;

import android.content.Context;

import com.android.omg.encryption.MD5;

import java.io.File;

/**
 * 分享平台图标的缓存：应用缓存目录中的share_icons，文件名为地址的MD5
 */
public final class ImageCache {

	public static File file(Context context, String url) {
		return new File(new File(context.getCacheDir(), "share_icons"), MD5.MD5Encode(url));
	}

	public static void clearCache(Context context) {
		// listFiles gives null when the directory does not exist yet, and the loop condition then
		// skips deletion.
		File[] files = new File(context.getCacheDir(), "share_icons").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
