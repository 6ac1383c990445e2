/*
 * Shares by handing an email draft to whatever mail client the user picks from a system chooser.
 * For image shares, startShare first downloads the image from the "url" entry on a worker thread.
 * That thread saves the file under IMAGE_PATH and then posts the draft step. Other share types
 * post the draft step straight to the handler. doMail builds a SEND intent with "title" as the
 * subject and title, text and url as the body. For image shares it attaches the saved file through
 * ShareFileProvider.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.LoadTimer;
import com.ixrilix.android.share.ui.UserEditDialog;
import com.ixrilix.android.share.util.ShareFileProvider;

import java.util.HashMap;

public class MailAdapter extends IxrilixBaseAdapter {
	/**
	 * Cache directory on external storage; the download step writes IMAGE_NAME here, and getImgUri
	 * points the attachment at that same file name.
	 */
	public final static String IMAGE_PATH = Environment
			.getExternalStorageDirectory() + "/ixrilix_sina_cache/";

	public static final String IMAGE_NAME = "mail_share_img.jpg";
	UserEditDialog userEditDialog = null;
	Bitmap mBitmap = null;

	public MailAdapter(Activity activity, HashMap snsMap) {
		super(activity, snsMap);
	}

	final void doMail() {
		Uri uri = Uri.parse("mailto:");
		Intent intent = new Intent(Intent.ACTION_SEND, uri);
		intent.putExtra(Intent.EXTRA_TEXT, getText());
		intent.putExtra(Intent.EXTRA_SUBJECT, (String) snsInfoMap.get("title"));
		// The read-URI grant lets the chosen mail app open the provider URI for the attachment.
		if (isHasImg()) {
			intent.putExtra(Intent.EXTRA_STREAM, getImgUri());
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// The rfc822 type limits the chooser to apps that handle mail messages.
		intent.setType("message/rfc822");
		activity.startActivity(Intent.createChooser(intent, "请选择Email客户端软件"));
		// 邮件应用不返回结果：打开选择框即为分享完成
		sendShareFinish(true, "7", "");
	}

	private Uri getImgUri() {
		return ShareFileProvider.uriFor(activity.getPackageName(), IMAGE_NAME);
	}

	private String getText() {
		// An empty or missing "text" entry becomes "", so it adds nothing between title and url.
		String info = "";
		if (TextUtils.isEmpty((String) snsInfoMap.get("text"))) {
			info = "";
		} else {
			info = (String) snsInfoMap.get("text");
		}

		if (isHasImg()) {
			return (String) snsInfoMap.get("title") + info
					+ (String) snsInfoMap.get("url");
		} else {
			return (String) snsInfoMap.get("title") + info
					+ (String) snsInfoMap.get("url");
		}
	}

	private boolean isHasImg() {
		// Requires a "type" entry; if the entry is missing, the equals call throws
		// NullPointerException.
		if (((String) snsInfoMap.get("type")).equals("img")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			sendShareFinish(false, "7", "snsInfoMap is null");
			return;
		}
		// The image must be on disk before the draft is built, so the draft step runs only after
		// the worker has saved it.
		if (isHasImg()) {
			LoadTimer.showMessage("正在读取图片...", this.activity, 1, true);
			new Thread(new ShareAdapterBase(this, (String) snsInfoMap
					.get("url"))).start();
		} else {
			handler.post(new MailShareRunnable(this));
		}
	}
}
