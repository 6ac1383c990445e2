/*
 * Serves downloaded APK files from the app's external files directory as read-only content URIs
 * with the package-archive MIME type. uriFor builds the URI that UpdateService puts into its
 * install intent, and openFile maps that URI back to a file by its last path segment.
 */
package com.android.omg.controller.service;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ixrilix.android.share.util.ShareFileProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把UpdateService下载的安装包(getExternalFilesDir中的文件)以content://<应用包名>.omgdownload/<文件名>只读地交给安装界面，
 * 其余同分享SDK给邮件附件的ShareFileProvider
 */
public class DownloadFileProvider extends ShareFileProvider {

	/** 文件的地址 */
	public static Uri uriFor(String packageName, String fileName) {
		// The file name is URI-encoded, so "My App.apk" becomes "My%20App.apk".
		return Uri.parse("content://" + packageName + ".omgdownload/" + Uri.encode(fileName));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the last path segment is kept, so a path of "/x/y.apk" opens y.apk in the external
		// files directory. The requested mode is ignored.
		return ParcelFileDescriptor.open(new File(getContext().getExternalFilesDir(null), new File(uri.getPath()).getName()),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}
}
