/*
 * Group-scene variant of WXFriendSdkAdapter. After the parent constructor has registered scene 1,
 * it overwrites the shared WXIxriLix state with scene 2 and registers itself again. Before each
 * share it sets timeline to 1. A music share with no thumbnail falls back to text, and images go
 * through its own image thread.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrilix.android.share.util.WXIxriLix;

import java.util.HashMap;

public class WXGroupSdkAdapter extends WXFriendSdkAdapter {
	private String mPicUrl = "";

	public WXGroupSdkAdapter(Activity activity, HashMap snsInfoMap) {
		// The parent constructor has already run init and registered scene 1; the lines below
		// replace that shared state.
		super(activity, snsInfoMap);
		this.snsType = 2;
		imgurl = (String) snsInfoMap.get("url");
		thumbnailUrl = (String) snsInfoMap.get("thumbnail");
		WXIxriLix.appId = (String) snsInfoMap.get("AppKey");
		WXIxriLix.shareScene = 2;
		// mPicUrl prefers the url entry and falls back to the thumbnail when url is empty.
		mPicUrl = (String) snsInfoMap.get("url");
		if (TextUtils.isEmpty(this.mPicUrl)) {
			mPicUrl = (String) snsInfoMap.get("thumbnail");
		}
		WXIxriLix.register(this);
		WXIxriLix.setScene(2);
	}

	@Override
	protected void doShareMusic(Bitmap thumb) {

		// A null thumbnail means no image is available, so the share is downgraded to plain text
		// instead of music.
		if (thumb != null) {
			super.doShareMusic(thumb);
		} else {
			doShareText();
		}
	}

	@Override
	protected void doShareOnlyImage(Bitmap bitmap) {
		new WxGroupShareImageThread(this, bitmap).start();
	}

	@Override
	public void startShare() {
		// Set on every call because init, run in the parent constructor, left it at 0.
		timeline = 1;
		super.startShare();
	}

	@Override
	protected void startShareOnlyImage() {
		String thumbUrl = "";
		// Unlike the parent, this picks the picture source: the thumbnail when present, else url;
		// both branches start the same image-only load.
		if (TextUtils.isEmpty((String) snsInfoMap.get("thumbnail"))) {
			this.mPicUrl = (String) snsInfoMap.get("url");
			thumbUrl = (String) snsInfoMap.get("url");
			WxLoadThumbRunnable shareInfo = new WxLoadThumbRunnable(this,
					MSG_ONLYIMAGE);
			new Thread(shareInfo).start();
		} else {
			this.mPicUrl = (String) snsInfoMap.get("thumbnail");
			thumbUrl = (String) snsInfoMap.get("thumbnail");
			WxLoadThumbRunnable shareInfo = new WxLoadThumbRunnable(this,
					MSG_ONLYIMAGE);
			new Thread(shareInfo).start();
		}

	}
}
