/*
 * Background download step for image mail shares. It fetches the image at the given URL, saves it
 * where MailAdapter attaches it from, and posts the draft step to the adapter's handler. A
 * MailTimeoutTask is scheduled on a new Timer 10 seconds after the step starts.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrilix.android.share.util.BitmapUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

final class ShareAdapterBase implements Runnable {
	String imageUrl = "";
	final MailAdapter mailAdapter;

	public ShareAdapterBase(MailAdapter mailAdapter, String imageUrl) {
		this.mailAdapter = mailAdapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {
		try {
			MailTimeoutTask mTimeoutTask = new MailTimeoutTask(this);
			// Scheduled before the download starts, so the 10000 ms count includes the network
			// fetch.
			new Timer().schedule(mTimeoutTask, 10000L);
			URL url = new URL(imageUrl);
			BitmapDrawable bd = (BitmapDrawable) Drawable.createFromStream(
					url.openStream(), "followImage.png");
			// A null drawable means the stream could not be decoded into an image; a toast is
			// posted, and failure is reported with channel code "7".
			if (bd != null) {
				mailAdapter.mBitmap = bd.getBitmap();
				BitmapUtil.saveToFile(this.mailAdapter.mBitmap,
						MailAdapter.IMAGE_PATH, MailAdapter.IMAGE_NAME);
				// Posting the draft step sends it to the handler's thread, which starts the
				// chooser activity.
				this.mailAdapter.handler.post(new MailShareRunnable(
						this.mailAdapter));
			} else {
				this.mailAdapter.handler.post(new MailToastRunnable(
						this.mailAdapter, "读取图片超时"));
				this.mailAdapter.sendShareFinish(false, "7",
						"load image fail");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
