/*
 * Bundles the handler that started an expand with its dialog options in a nested holder. expand
 * passes this holder to the load listener of the new web view.
 */
package com.android.omg.ycm.android.ads.views;

/**
 * 一次展开请求：执行命令的Handler和展开对话框的选项
 */
final class AdExpandOwner {

	static final class Holder {
		AdMessageHandler host;
		AdDialogOptions options;
	}

	final Holder holder = new Holder();

	AdExpandOwner(AdMessageHandler host, AdDialogOptions options) {
		holder.host = host;
		holder.options = options;
	}
}
