/*
 * Lists the legacy page commands that JavascriptInterface forwards unchanged, each receiving the
 * raw string the page passed, or nothing. Implementations are called directly on the WebView's
 * JavaScript bridge thread, not the UI thread.
 */
package com.android.omg.ycm.android.ads.listener;

/**
 * 旧版SDK的页面调用(JS → native)
 */
public interface AdWebOldSdkListener {
	void actevt(String code);
	void adClick(String url);
	void addbookmark(String json);
	void addcalendar(String params);
	void addpicture(String params);
	void closesensor();
	void closeweb(String params);
	void endblow();
	void loadsdkinfo(String data);
	void openbysystem(String json);
	void opensensor();
	void openvideo(String url);
	void openweb(String url);
	void setShareContent(String params);
	void share(String data);
	void startblow();
	void supports();
}
