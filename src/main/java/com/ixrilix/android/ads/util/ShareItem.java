/*
 * Value holding one platform's id, title and icon URL. ShareConfig.getItems builds it, and
 * ShareItemLoader reads the icon URL.
 */
package com.ixrilix.android.ads.util;

/**
 * 分享对话框中的一个平台：id、名称和图标的地址
 */
public class ShareItem {

	/**
	 * equals is not overridden, so list lookups such as contains compare instances.
	 */
	private final int id;
	private final String title;
	private final String iconUrl;

	public ShareItem(int id, String title, String iconUrl) {
		this.id = id;
		this.title = title;
		this.iconUrl = iconUrl;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
