/*
 * Runnable that downloads an image from a URL into dialog.loadedBitmap and posts a ShareFinishTask
 * to the dialog's handler. It races a LoadTimeoutTask scheduled 7 seconds out, which also posts
 * the finish task if no bitmap has been set by then.
 */
package com.ixrilix.android.share.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

/**
 * 
 * 根据URL加载图片
 * 
 */
final class ImageLoadTask implements Runnable {

	String url;

	boolean timedOut;

	final DialogEdit dialog;

	public ImageLoadTask(DialogEdit dialog, String url) {
		this.dialog = dialog;
		this.url = "";
		timedOut = false;
		this.url = url;
		// Clearing loadedBitmap here lets LoadTimeoutTask read null as not yet loaded.
		dialog.loadedBitmap = null;
	}

	public final void run() {
		try {
			// 连接超时处理
			LoadTimeoutTask timeoutTask = new LoadTimeoutTask(this);
			Timer timer = new Timer();
			timer.schedule(timeoutTask, 7000L);
			//读取图片内容
			InputStream inputstream = (new URL(url)).openStream();
			// 解析为bitmap对象
			BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(inputstream, "followImage.png");
			inputstream.close();
			// On a null drawable, a late result or any IOException the timer is left running.
			// After 7 s the timeout task then posts the finish callback with a null bitmap.
			if (drawable != null && !timedOut) {
				timeoutTask.cancel();
				timer.cancel();
				dialog.loadedBitmap = drawable.getBitmap();
				// 等待ui线程更新
				dialog.handler.post(new ShareFinishTask(dialog));
				return;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
