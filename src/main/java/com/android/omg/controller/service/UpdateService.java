/*
 * Downloads an advertised APK on a new thread for each start request and reports progress to
 * optional tracking URLs taken from the intent extras. After the file is written, it builds an
 * install intent that points at DownloadFileProvider. It then either starts that intent at once or
 * posts a notification that opens it. Each thread stops the service for its own startId when it
 * finishes, and START_NOT_STICKY keeps the system from restarting the service after it is killed.
 */
package com.android.omg.controller.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载广告的安装包：开始时请求durl，下载完成请求rurl，promptInstall为1时打开安装界面并请求iurl，
 * 否则发出通知，点击时打开安装界面
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if (intent != null) {
			// Network work runs off the main thread. stopSelf(startId) stops the service only when
			// no later start request is still pending.
			new Thread() {
				@Override
				public void run() {
					download(intent);
					stopSelf(startId);
				}
			}.start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Null or empty URLs are skipped. The response code, or -1 on error, is only logged.
	 */
	private static void track(String url) {
		if (!TextUtils.isEmpty(url)) {
			L.i("AdsMOGO SDK", "download track " + url + ": " + new OmgNetWorkHelper().getStatusCodeByGetType(url));
		}
	}

	final void download(Intent intent) {
		String link = intent.getStringExtra("mogo_link");
		String title = intent.getStringExtra("mogo_title");
		// The start tracker fires before the download, so it is requested even when the download
		// later fails.
		track(intent.getStringExtra("durl"));
		// The name comes from the title: a title of "Game" gives Game.apk, and an empty title
		// gives download.apk. The same name is used later as the content URI path and as the
		// notification key.
		File apk = new File(getExternalFilesDir(null), (TextUtils.isEmpty(title) ? "download" : title) + ".apk");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "download " + link + " error", e);
			// After a failure, no completion tracker, install screen or notification follows.
			return;
		}
		track(intent.getStringExtra("rurl"));
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(DownloadFileProvider.uriFor(getPackageName(), apk.getName()),
				"application/vnd.android.package-archive");
		// NEW_TASK is needed because a Service has no task of its own. The read grant lets the
		// installer open the content URI.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (intent.getIntExtra("promptInstall", 0) == 1) {
			startActivity(install);
			track(intent.getStringExtra("iurl"));
		} else {
			// 下载完成的通知，点击打开安装界面
			int id = apk.getName().hashCode();
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel again with the same id does not duplicate it, so this call can
			// repeat on every download.
			manager.createNotificationChannel(new NotificationChannel("omg_download", "下载",
					NotificationManager.IMPORTANCE_DEFAULT));
			manager.notify(id, new Notification.Builder(this, "omg_download")
					.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText(title).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(this, id, install,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
		}
	}
}
