/*
 * Starts the new version download through the system DownloadManager when the dialog's download
 * button is pressed.
 */
package com.zenvolio.app.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.zenvolio.app.entity.VersionEntity;

/**
 * 用系统的DownloadManager下载新版本
 */
final class VersionDownloadListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final VersionEntity version;

	VersionDownloadListener(Context context, VersionEntity version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.url));
		// Saves into the app's external files directory: versionname 2.1 gives biaobai_2.1.apk.
		request.setDestinationInExternalFilesDir(context, null, "biaobai_" + version.versionname + ".apk");
		// The download id is not kept; the system runs the download on its own.
		downloadManager.enqueue(request);
	}
}
