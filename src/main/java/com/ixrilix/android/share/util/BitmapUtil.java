/*
 * Prepares share pictures: saves a Bitmap as a JPEG file, or cuts its size by lowering JPEG
 * quality or by scaling its pixels.
 */
package com.ixrilix.android.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享图片的处理：保存为JPEG文件，压缩或缩小到不超过给定的字节数
 */
public final class BitmapUtil {

	/** 保存为dir中的fileName(JPEG)，目录不存在时创建 */
	public static void saveToFile(Bitmap bitmap, String dir, String fileName) {
		// The result of mkdirs is not checked; an existing directory is fine, and any failure
		// shows up as an IOException from the stream below.
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			ShareLogUtil.logWarning("BitmapUtil", "save " + fileName + " error: " + e);
		}
	}

	/** JPEG压缩，质量逐步降低直到不超过maxBytes(质量最低为10) */
	public static ByteArrayOutputStream compressToStream(Context context, Bitmap bitmap, long maxBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Tries quality 100, 90, … 10: with maxBytes 100000 and outputs 250000, 150000, 95000 it
		// stops at 80; if even quality 10 is too big, that larger output is returned.
		for (int quality = 100; quality >= 10; quality -= 10) {
			// Clears the previous attempt so size() measures only this quality's output.
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			if (out.size() <= maxBytes) {
				break;
			}
		}
		return out;
	}

	/** 像素数据超过maxBytes时按比例缩小 */
	public static Bitmap limitSize(Context context, Bitmap bitmap, long maxBytes) {
		long bytes = bitmap.getByteCount();
		if (bytes <= maxBytes) {
			return bitmap;
		}
		// Byte count grows with width × height, so the side scale is a square root: 4,000,000
		// bytes and maxBytes 1,000,000 give 0.5, turning 1000×1000 into 500×500.
		double scale = Math.sqrt((double) maxBytes / bytes);
		// Math.max keeps each side at least 1 pixel, since createScaledBitmap rejects a zero width
		// or height.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}
}
