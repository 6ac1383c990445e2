/*
 * Builds the ad page HTML and provides stream, bitmap, size and storage helpers. getMraidCreative
 * loads the MRAID script from assets once and reuses the cached text for every later MRAID
 * creative.
 */
package com.android.omg.ycm.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.omg.ycm.android.ads.base.AdEntity;
import com.android.omg.ycm.android.ads.base.AdMaterial;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 工具方法
 */
public final class Utils {

	/** SDK的MRAID脚本(assets/ycm_mraid.js)，读取一次 */
	private static String mraidScript = null;

	/**
	 * 广告页面：素材的HTML，MRAID素材加上SDK的MRAID脚本
	 */
	public static String getMraidCreative(Context context, AdMaterial material, AdEntity entity) {
		// The viewport meta fixes the page width to the device width and disables zoom so the
		// creative fills the ad view.
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/>");
		if (material.isMraid()) {
			// The script is read on the first MRAID creative only; a read failure caches an empty
			// string, so there is no retry and later pages get an empty script block.
			if (mraidScript == null) {
				try {
					mraidScript = convertStreamToString(context.getAssets().open("ycm_mraid.js"));
				} catch (IOException e) {
					LogUtil.addErrorLog("mraid script missing: " + e);
					mraidScript = "";
				}
			}
			// Placed in the head so the MRAID script runs before any creative script in the body.
			html.append("<script type=\"text/javascript\">").append(mraidScript).append("</script>");
		}
		html.append("</head><body style=\"margin:0;padding:0\">").append(material.getcHtmlData()).append("</body></html>");
		return html.toString();
	}

	/** 像素转为MRAID的点 */
	public static float devicePixelToMraidPoint(int pixel, float scale) {
		// Divides by the display scale, for example 300 px at scale 2.0 gives 150 points.
		return pixel / scale;
	}

	/** 字段的值，没有时为空字符串 */
	public static String getJsonValue(JSONObject json, String key) {
		return json.optString(key, "");
	}

	public static Bitmap convertStreamToBitmap(InputStream in) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap == null) {
			throw new IOException("not an image");
		}
		return bitmap;
	}

	public static String convertStreamToString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads 4096-byte chunks until read returns -1 at end of stream.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// The input stream is always closed here, even on failure, so callers must not reuse
			// it.
			closeStream(in);
		}
	}

	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				LogUtil.addErrorLog("close stream error: " + e);
			}
		}
	}

	/** assets中的图片，没有时为null */
	public static Bitmap loadAssetsBitmap(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			// decodeStream returns null for data it cannot decode, so null means either a missing
			// asset or an unreadable image.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			closeStream(in);
		}
	}

	public static int dip2px(Context context, int dip) {
		// Adds 0.5 before truncating to round: 33 dp at density 1.5 gives 49.5 + 0.5, which is 50
		// px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** SD卡路径，没有时为空字符串 */
	public static String getSDPath() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
	}
}
