/*
 * Shares through the tauth SDK's Tencent instance, choosing a request shape from the "type" entry
 * of the info map. The constructor copies title, text, thumbnail, url, clickurl and AppKey into
 * fields. It also creates the SDK instance, with one QqUiListener as the result listener.
 * startShare dispatches the html, img, audio and video types. Any other type falls back to the
 * default share, as does img when the com.tencent.mobileqq package is not installed. Each share
 * starts its runnable on a new thread, and the get*Params methods build the Bundle payload for
 * each kind.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.LoadTimer;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QqFriendSdkAdapter extends IxrilixBaseAdapter {
	private static final int MSG_IMAGEFINISH = 101;
	private static final String FAIL_NOTICE = "fail";
	private static final int MSG_FAIL = 201;

	Tencent mQQShare;

	String mTitle;
	String mText;
	String mUrl;
	String mClickUrl;
	String mClientID;
	String mThumbUrl;
	Bitmap mBitmap;
	IUiListener mListener;
	final String qq_img_filename = "qq_share_temp.jpg";
	/**
	 * Bound to the main looper in init, so messages sent through it are delivered on the UI
	 * thread.
	 */
	Handler handler;

	public QqFriendSdkAdapter(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		// The value 3 identifies this channel in the code string passed to sendShareFinish.
		this.snsType = 3;
		// The waiting message appears as soon as the adapter is built, before startShare is
		// called.
		LoadTimer.showMessage("请稍后···", activity, 1000, true);
		init();
	}

	private void init() {
		handler = new Handler(Looper.getMainLooper());
		mClientID = (String) snsInfoMap.get("AppKey");

		mTitle = (String) snsInfoMap.get("title");
		mText = (String) snsInfoMap.get("text");
		mThumbUrl = (String) snsInfoMap.get("thumbnail");
		mUrl = (String) snsInfoMap.get("url");
		mClickUrl = (String) snsInfoMap.get("clickurl");

		mListener = new QqUiListener(this);
		// If creation throws, mQQShare stays null; that outcome is only logged below and is not
		// reported as a share result.
		try {
			 mQQShare = Tencent.createInstance(mClientID, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs "truemQQShare" when the SDK instance is missing and "falsemQQShare" when it was
		// created.
		String log = (mQQShare == null) + "mQQShare";
		LogUtil.addLog(log);
	}

	protected void doShareAudio() {
		new Thread(new QqShareAudioRunnable(this)).start();
	}

	protected void doShareDefault(String bitmapPath) {
		new Thread(new QqShareDefaultRunnable(this, bitmapPath)).start();
	}

	protected void doShareImage() {
		new Thread(new QqShareImageRunnable(this)).start();
	}

	protected void doShareVideo(String mVideoPath) {

		new Thread(new QqShareVideoRunnable(this, mVideoPath)).start();

	}

	/**
	 * Audio request: req_type 2, audio_url taken from the map's url, targetUrl from clickurl, and
	 * the thumbnail as the single imageUrl entry.
	 */
	protected Bundle getAudioParams() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(mThumbUrl);
		Bundle params = new Bundle();
		params.putInt("req_type", 2);
		params.putString("title", mTitle);
		params.putString("summary", mText);
		params.putString("targetUrl", mClickUrl);
		params.putString("audio_url", mUrl);
		params.putStringArrayList("imageUrl", list);
		return params;
	}

	/**
	 * Default request used for html, for unknown types, and for images when the app is absent;
	 * startShareHTML passes the thumbnail URL as bitmapPath.
	 */
	protected Bundle getDefaultParams(String bitmapPath) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(bitmapPath);
		Bundle params = new Bundle();
		params.putString("title", mTitle);
		params.putString("summary", mText);
		params.putString("targetUrl", mUrl);
		params.putStringArrayList("imageUrl", list);
		params.putString("site", mUrl);
		params.putString("imageUrl", bitmapPath);
		return params;
	}

	/**
	 * Image request pointing at the file named qq_img_filename under LocalImgPath; req_type 5 and
	 * cflag 0 are sent as given.
	 */
	protected Bundle getImageParams() {
		Bundle params = new Bundle();
		String Path = LocalImgPath + qq_img_filename;
		params.putString("imageLocalUrl", Path);
		params.putString("appName", "");
		params.putInt("req_type", 5);
		params.putInt("cflag", 0);
		return params;
	}

	/**
	 * Path is the thumbnail URL from startShareVIDEO; targetUrl comes from clickurl and site from
	 * url.
	 */
	protected Bundle getVideoParams(String Path) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(Path);
		Bundle params = new Bundle();
		params.putString("title", mTitle);
		params.putString("summary", mText);
		params.putString("targetUrl", mClickUrl);
		params.putStringArrayList("imageUrl", list);
		params.putString("site", mUrl);
		return params;
	}

	/**
	 * Scans every installed package for an exact package-name match, logging each name it passes
	 * and stopping at the first hit.
	 */
	protected boolean isInstalledApp() {
		final String qq_package_name = "com.tencent.mobileqq";
		List<PackageInfo> packageInfos = activity.getPackageManager()
				.getInstalledPackages(0);
		int size = packageInfos.size();
		boolean isInstalled = false;
		for (int i = 0; i < size; i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			Log.i("QQFriend:", "app Installed" + appInfo.packageName);
			if (appInfo.packageName.equals(qq_package_name)) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}

	/**
	 * Carries the reason in the message's data Bundle under the FAIL_NOTICE key.
	 */
	protected void sendFailText(String fail) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString(FAIL_NOTICE, fail);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			sendShareFinish(false, snsType + "", "snsInfoMap is null");
			return;
		}
		// Each branch casts and compares "type" again; a missing "type" entry throws
		// NullPointerException at the first comparison.
		if (((String) this.snsInfoMap.get("type")).equals("html")) {
			this.startShareHTML();
		} else if (((String) this.snsInfoMap.get("type")).equals("img")) {
			// Image shares need the installed app; without it the item goes out as a default share
			// that uses the thumbnail.
			if (isInstalledApp()) {
				startShareIMAGE();
			} else {
				this.startShareHTML();
			}
		} else if (((String) this.snsInfoMap.get("type")).equals("audio")) {
			this.startShareAUDIO();
		} else if (((String) this.snsInfoMap.get("type")).equals("video")) {
			startShareVIDEO();
		} else {
			this.startShareHTML();
		}
	}

	protected void startShareAUDIO() {
		doShareAudio();
	}

	protected void startShareHTML() {
		doShareDefault(mThumbUrl);
	}

	/**
	 * Prefers the url entry and uses the thumbnail only when url is empty; for example, url ""
	 * with thumbnail "t.jpg" loads "t.jpg".
	 */
	protected void startShareIMAGE() {
		String url = "";
		if (!TextUtils.isEmpty(mUrl)) {
			url = mUrl;
		} else {
			url = mThumbUrl;
		}
		new Thread(new QqLoadThumbRunnable(this, url)).start();
	}

	/**
	 * Passes the thumbnail URL, not the url entry, as the path for the video request.
	 */
	protected void startShareVIDEO() {
		doShareVideo(mThumbUrl);
	}
}
