/*
 * Makes sure each platform's icon is in its ImageCache file, downloading the missing ones.
 * Returns, in input order, the items whose icon file already existed or was written.
 */
package com.ixrilix.android.ads.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载平台的图标到缓存(已有的不再下载)，返回有图标的平台
 */
public final class ShareItemLoader {

	public static List loadItems(List items, Context context) {
		List<ShareItem> loaded = new ArrayList<ShareItem>();
		for (Object object : items) {
			// The raw List must hold ShareItem objects, or this cast throws.
			ShareItem item = (ShareItem) object;
			File file = ImageCache.file(context, item.getIconUrl());
			// An existing file is used without downloading again. A failed download or write drops
			// only that item, not the whole list.
			if (!file.isFile()) {
				byte[] icon = NetUtil.download(item.getIconUrl());
				if (icon == null) {
					continue;
				}
				// The share_icons directory may not exist on first use.
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(icon);
				} catch (Exception e) {
					LogUtil.addErrorLog("share icon " + item.getIconUrl() + " error: " + e);
					continue;
				}
			}
			loaded.add(item);
		}
		return loaded;
	}
}
