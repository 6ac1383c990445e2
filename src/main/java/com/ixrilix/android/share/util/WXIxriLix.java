/*
 * Keeps the current WeChat share in static fields. register stores the adapter before sharing;
 * onResp reports the result to it once and then clears it, so a second response for the same share
 * is ignored.
 */
package com.ixrilix.android.share.util;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;

/**
 * 当前的微信分享：应用的AppKey、场景(1好友，2朋友圈)、是否有缩略图和分享的适配器；微信的结果由WXEntryActivity交给它
 */
public final class WXIxriLix {

	public static String appId;
	public static int shareScene;
	public static boolean hasThumb;
	static IxrilixBaseAdapter adapter;

	public static void register(IxrilixBaseAdapter current) {
		adapter = current;
	}

	public static void setScene(int scene) {
		shareScene = scene;
	}

	/** 微信返回分享的结果 */
	public static void onResp(boolean success, String message) {
		if (adapter != null) {
			// snsType + "" turns the type into the string form sendShareFinish takes.
			adapter.sendShareFinish(success, adapter.snsType + "", message);
			adapter = null;
		}
	}
}
