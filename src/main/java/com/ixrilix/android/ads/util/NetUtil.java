/*
 * Downloads a URL fully into memory through the SDK's HttpUtil. On any exception it logs the error
 * and returns null.
 */
package com.ixrilix.android.ads.util;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 下载，出错时为null
 */
public final class NetUtil {

	public static byte[] download(String url) {
		InputStream in = null;
		try {
			in = HttpUtil.requestGet(url);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			LogUtil.addErrorLog("download " + url + " error: " + e);
			return null;
		} finally {
			// Runs after both the normal return and the catch branch.
			Utils.closeStream(in);
		}
	}
}
