/*
 * Runs on its own thread to turn bookmark JSON into a home-screen shortcut: it reads title, icon
 * and url, downloads the icon over HTTP, and broadcasts a launcher install-shortcut intent whose
 * target intent opens the url. Any failure, from bad JSON to a failed download, is caught and
 * logged.
 */
package com.android.omg.ycm.android.ads.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.omg.ycm.android.ads.util.HttpUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import org.json.JSONObject;

/**
 * 添加快捷方式线程
 */
final class BookmarkShortcutThread extends Thread
{

	private AdBaseController controller = null;
	private String json = null;

	/**
	 * @param controller baseview
	 * @param json 书签json
	 */
	BookmarkShortcutThread(AdBaseController controller, String json)
	{
		this.controller = controller;
		this.json = json;
	}

	@Override
	public final void run()
	{
		try
		{
			JSONObject object = new JSONObject(this.json);
			String title = Utils.getJsonValue(object, "title");
			String iconUrl = Utils.getJsonValue(object, "icon");
			String url = Utils.getJsonValue(object, "url");
			// The icon request is a blocking network call, so this must run off the UI thread.
			Bitmap bitmap = Utils.convertStreamToBitmap(HttpUtil.requestGet(iconUrl));
			Uri data = Uri.parse(url);
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
			Intent intent = new Intent();
			intent.setData(data);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			this.controller.mContext.sendBroadcast(shortcut);
		}
		catch (Exception e)
		{
			LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
		}
	}

}
