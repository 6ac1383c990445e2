/*
 * Keeps a Context and routes share events into tracking. reportEvent forwards each event code to
 * track, and platformListener returns a PlatformSelectListener built around this instance.
 * Subclasses supply track, the two send methods, bookmarks, ad fetching and the browser open and
 * close callbacks.
 */
package com.ixrilix.android.ads.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.ixrilix.android.ads.listener.OnPlatformListener;

/**
 * 广告控制器的共同部分，嵌入SDK的AdBaseController继承它：分享、书签和落地页通过它发送监测和事件
 */
public abstract class AdBase {

	/**
	 * Set once in the constructor; subclasses and listeners read it directly.
	 */
	public final Context context;

	protected AdBase(Context context) {
		this.context = context;
	}

	/** 监测：在监测线程中发给SDK服务器和第三方 */
	protected abstract void track(int code);

	/** 分享的开始和结果等事件，作为监测发送 */
	protected void reportEvent(int code) {
		// Share events use the same path as tracking, so overriding track changes both.
		track(code);
	}

	/** SDK服务器的监测(在监测线程中) */
	protected abstract void sendTrack(int code);

	/** 第三方的监测(在监测线程中) */
	protected abstract void sendThirdPartyTrack(int code);

	/** 页面要求在桌面添加书签 */
	protected abstract void addBookmark(String json);

	/** 请求广告 */
	protected abstract void fetchAd();

	/** 落地页打开 */
	protected abstract void onBrowserOpened(Activity activity, int code);

	/** 落地页关闭 */
	protected abstract void onBrowserClosed(int code);

	/** 分享：选中平台时用它分享，开始和结果作为监测发送 */
	public OnPlatformListener platformListener(Activity activity) {
		// Each call returns a new listener bound to this controller and the given activity.
		return new PlatformSelectListener(this, activity);
	}
}
