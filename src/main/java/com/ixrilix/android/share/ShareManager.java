/*
 * Lazily created singleton that holds one share listener. It sends each share request to an
 * adapter chosen by the info map's SNSID. share reports shareStart before calling startShare.
 * Adapters report their results through the same listener via getCallback, so setCallback must be
 * called before share for any events to arrive.
 */
package com.ixrilix.android.share;

import android.app.Activity;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.adapter.api.SinaApiAdapter;
import com.ixrilix.android.share.adapter.sdk.MailAdapter;
import com.ixrilix.android.share.adapter.sdk.QZoneSdkAdapter;
import com.ixrilix.android.share.adapter.sdk.QqFriendSdkAdapter;
import com.ixrilix.android.share.adapter.sdk.WXFriendSdkAdapter;
import com.ixrilix.android.share.adapter.sdk.WXGroupSdkAdapter;
import com.ixrilix.android.share.listener.IxrilixSnsShareListener;

import java.util.HashMap;

/**
 * 分享：按平台的SNSID(1微信好友，2微信朋友圈，3 QQ好友，4 QQ空间，6微博API，7邮件)选适配器，
 * 开始和结果交给监听
 */
public final class ShareManager {

	private static ShareManager instance = null;
	/**
	 * Each setCallback replaces it, and every adapter reads it.
	 */
	private IxrilixSnsShareListener callback;

	public static synchronized ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public void setCallback(IxrilixSnsShareListener callback) {
		this.callback = callback;
	}

	public IxrilixSnsShareListener getCallback() {
		return callback;
	}

	/** 开始分享，没有这个平台时为false */
	public boolean share(HashMap info, Activity activity) {
		String snsId = (String) info.get("SNSID");
		IxrilixBaseAdapter adapter;
		// A missing or non-numeric SNSID makes parseInt throw. Ids 5, 8 and any other unlisted id
		// return false without notifying the listener.
		switch (Integer.parseInt(snsId)) {
		case 1:
			adapter = new WXFriendSdkAdapter(activity, info);
			break;
		case 2:
			adapter = new WXGroupSdkAdapter(activity, info);
			break;
		case 3:
			adapter = new QqFriendSdkAdapter(activity, info);
			break;
		case 4:
			adapter = new QZoneSdkAdapter(activity, info);
			break;
		case 6:
			adapter = new SinaApiAdapter(activity, info);
			break;
		case 7:
			adapter = new MailAdapter(activity, info);
			break;
		default:
			return false;
		}
		if (callback != null) {
			// hasApp is true only when the adapter's snsType is between 1 and 4.
			callback.shareStart(snsId, adapter.snsType >= 1 && adapter.snsType <= 4);
		}
		adapter.startShare();
		return true;
	}
}
