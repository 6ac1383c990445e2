/*
 * Builds a share bundle from the fields QqFriendSdkAdapter holds (mUrl, mThumbUrl, mTitle, mText)
 * and runs the share on a QZoneShareThread.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享到QQ空间：图文(标题、摘要、链接和缩略图)，没有链接时不分享
 */
public class QZoneSdkAdapter extends QqFriendSdkAdapter {

	public QZoneSdkAdapter(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		// Replaces the snsType set by the parent constructor; ShareManager reads 4 and reports
		// hasApp as true.
		this.snsType = 4;
	}

	Bundle getQZoneParams() {
		// Without a URL the share is finished here as failed and null is returned, so callers must
		// check for null before sharing.
		if (TextUtils.isEmpty(mUrl)) {
			sendShareFinish(false, snsType + "", "no url");
			return null;
		}
		ArrayList<String> images = new ArrayList<String>();
		// The image list stays empty when there is no thumbnail.
		if (!TextUtils.isEmpty(mThumbUrl)) {
			images.add(mThumbUrl);
		}
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", mTitle);
		params.putString("summary", mText);
		params.putString("targetUrl", mUrl);
		params.putStringArrayList("imageUrl", images);
		return params;
	}

	@Override
	public void startShare() {
		new QZoneShareThread(this).start();
	}
}
