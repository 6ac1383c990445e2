/*
 * Builds a launcher shortcut on its own thread from a JSON string with title, icon and url keys.
 * It downloads the icon bytes, decodes them to a bitmap, and broadcasts an install-shortcut intent
 * whose target opens the url. Any failure, from malformed JSON to a failed download, is caught and
 * logged, and no broadcast is sent.
 */
package com.ixrilix.android.ads.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixrilix.android.ads.util.AdUtils;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.util.NetUtil;

import org.json.JSONObject;

final class BookmarkThread extends Thread {

    AdBase controller;

    final private String json;

    BookmarkThread(AdBase controller, String params) {
	super();
	this.controller = controller;
	json = params;
    }

    @Override
    public final void run() {
	try {
	    JSONObject jsonObject = new JSONObject(json);
	    String title = AdUtils.getString(jsonObject, "title");
	    String iconurl = AdUtils.getString(jsonObject, "icon");
	    String url = AdUtils.getString(jsonObject, "url");
	    // The icon is fetched over the network synchronously on this thread before the intent is
	    // built.
	    byte[] iconbyte = NetUtil.download(iconurl);
	    Bitmap bitmap = AdUtils.toBitmap(iconbyte);

	    Intent share = new Intent(
		    "com.android.launcher.action.INSTALL_SHORTCUT");
	    // 快捷方式的标题
	    share.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
	    // 快捷方式的图标
	    share.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
	    Uri uri = Uri.parse(url);
	    Intent shortcutIntent = new Intent();
	    shortcutIntent.setData(uri);
	    share.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	    controller.context.sendBroadcast(share);
	} catch (Exception e) {
	    LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
	}
    }
}
