/*
 * Shares through the IWXAPI created from the map's AppKey. The constructor stores the app id,
 * scene 1 and whether a thumbnail exists in shared WXIxriLix state, then registers itself there.
 * It also sets THUMB_SIZE to 150 dp converted to pixels. startShare checks that the app is
 * installed and supports the API, then picks a path by "type". The html, img, audio and video
 * types each start a WxLoadThumbRunnable with a code on a new thread, and any other type shares
 * text directly. The do* methods each start the matching share thread, and getBitmapBytes scales
 * and compresses a bitmap into the byte payload.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.LoadTimer;
import com.ixrilix.android.share.util.BitmapUtil;
import com.ixrilix.android.share.util.DensityUtil;
import com.ixrilix.android.share.util.ShareLogUtil;
import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class WXFriendSdkAdapter extends IxrilixBaseAdapter {
	/**
	 * The codes MSG_ONLYIMAGE, MSG_STUFF, MSG_AUDIO and MSG_VIDEO are passed to
	 * WxLoadThumbRunnable, one for each path: image only, html, audio and video.
	 */
	protected final static int MSG_ONLYIMAGE = 3;
	private static final int MSG_STUFF = 4;
	private static final int MSG_AUDIO = 5;
	private static final int MSG_VIDEO = 6;

	private static final int MSG_FAIL = 7;
	private static final String FAIL_NOTICE = "fail";
	/**
	 * Stays -1 until init sets it to 0; WXGroupSdkAdapter sets it to 1 at the start of each share.
	 */
	int timeline = -1;
	/**
	 * Static, so each new adapter's init overwrites it for every instance; its value is 150 dp
	 * converted with the current screen density.
	 */
	private static int THUMB_SIZE;
	static final long WX_IMAGE_MAXSIZE = 32768L;

	protected String imgurl = "";
	protected String thumbnailUrl = "";

	IWXAPI api = null;

	Bitmap mBitmap = null;

	public WXFriendSdkAdapter(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		this.snsType = 1;
		// appId, shareScene and hasThumb are static WXIxriLix fields, so the most recently built
		// adapter sets them for all.
		WXIxriLix.appId = (String) snsInfoMap.get("AppKey");
		WXIxriLix.shareScene = 1;
		imgurl = (String) snsInfoMap.get("url");
		thumbnailUrl = (String) snsInfoMap.get("thumbnail");

		if (!TextUtils.isEmpty((String) snsInfoMap.get("thumbnail"))) {
			WXIxriLix.hasThumb = true;
		} else {
			WXIxriLix.hasThumb = false;
		}

		// init creates api, which startShare needs for its install and API checks, so init must
		// run before any share.
		init();
		WXIxriLix.register(this);
		WXIxriLix.setScene(1);
	}

	private int covertToPX(int dp) {
		float density = DensityUtil.getDensity(activity);
		return DensityUtil.dipToPx(dp, density);
	}

	final void doShareStuff(Bitmap bitmap) {
		new WxShareWebpageThread(this, bitmap).start();
	}

	private void init() {
		api = WXAPIFactory.createWXAPI(activity,
				(String) snsInfoMap.get("AppKey"));
		THUMB_SIZE = covertToPX(150);
		timeline = 0;
	}

	private void startShareAudio() {

		String thumbUrl = (String) snsInfoMap.get("thumbnail");

		WxLoadThumbRunnable shareInfo = new WxLoadThumbRunnable(this, MSG_AUDIO);

		new Thread(shareInfo).start();
	}

	private void startShareStuff() {

		String thumbUrl = (String) snsInfoMap.get("thumbnail");

		WxLoadThumbRunnable shareInfo = new WxLoadThumbRunnable(this, MSG_STUFF);

		new Thread(shareInfo).start();
	}

	private void startShareText() {
		doShareText();
	}

	private void startShareVideo() {
		String thumbUrl = (String) snsInfoMap.get("thumbnail");
		WxLoadThumbRunnable shareInfo = new WxLoadThumbRunnable(this, MSG_VIDEO);
		new Thread(shareInfo).start();
	}

	/**
	 * Appends the current time in milliseconds to type, or uses the time alone when type is null;
	 * for example, "img" at time 1000 gives "img1000".
	 */
	String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	protected void doShareMusic(Bitmap thumb) {
		new WxShareMusicThread(this, thumb).start();
	}

	protected void doShareOnlyImage(Bitmap bitmap) {
		new WxShareImageThread(this, bitmap).start();
	}

	protected void doShareText() {
		new WxShareTextThread(this).start();
	}

	protected void doShareVideo(Bitmap bitmap) {
		new WxShareVideoThread(this, bitmap).start();
	}

	/**
	 * Calls with isImage false fit the longer side to THUMB_SIZE and scale the other side by the
	 * same ratio using integer division, while image calls keep the original size. For example,
	 * with THUMB_SIZE 300 a 1200x800 bitmap becomes 300x200, and an 800x1200 one becomes 200x300.
	 */
	byte[] getBitmapBytes(Bitmap bitmap, boolean paramBoolean, boolean isImage) {

		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		int requestWidth = originWidth;
		int requestHeight = originHeight;
		if (!isImage) {
			if (originWidth >= originHeight) {
				requestWidth = THUMB_SIZE;
				requestHeight = originHeight * THUMB_SIZE / originWidth;
			} else {
				requestHeight = THUMB_SIZE;
				requestWidth = originWidth * THUMB_SIZE / originHeight;
			}
		}
		// Redraws the source into a new RGB_565 bitmap, which has no alpha channel, so the source
		// bitmap itself is left as it was.
		Bitmap bmp = Bitmap.createBitmap(requestWidth, requestHeight,
				Bitmap.Config.RGB_565);
		Rect mRect = new Rect(0, 0, originWidth, originHeight);
		Rect drawRect = new Rect(0, 0, requestWidth, requestHeight);

		Canvas c = new Canvas(bmp);
		c.drawBitmap(bitmap, mRect, drawRect, null);
		byte[] thumData = null;

		// Size target passed to BitmapUtil.compressToStream: 30720 bytes for full images and 20480
		// for thumbnails.
		long size = isImage ? 30720L : 20480L;

		ByteArrayOutputStream baos = BitmapUtil.compressToStream(activity, bmp,
				size);
		thumData = baos.toByteArray();
		try {
			Log.e("WXFriendAdapter", "ThumbDataSize" + thumData.length);
		} catch (Exception e) {
			Log.e("WXFriendSdkAdapter", "Stream close failed");
			thumData = null;
		}
		return thumData;
	}

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			sendShareFinish(false, snsType + "", "snsInfoMap is null");
			return;
		}
		// Each failed check reports a failure result and shows a short message before returning;
		// the wait message appears only when both checks pass.
		if (!api.isWXAppInstalled()) {
			sendShareFinish(false, snsType + "", "未安装微信APP");
			LoadTimer.showMessage("未安装微信APP", activity, 1000, false);
			return;
		} else if (!api.isWXAppSupportAPI()) {
			sendShareFinish(false, snsType + "", "微信版本过低");
			LoadTimer.showMessage("微信版本过低", activity, 1000, false);
			return;
		} else {
			LoadTimer.showMessage("请稍后···", activity, 1000, true);
		}
		// A missing "type" entry throws NullPointerException at the first comparison.
		if (((String) this.snsInfoMap.get("type")).equals("html")) {
			startShareStuff();
		} else if (((String) this.snsInfoMap.get("type")).equals("img")) {
			Log.i("WXFriend:","ShareText:"+(String)this.snsInfoMap.get("text"));
			startShareOnlyImage();
		} else if (((String) this.snsInfoMap.get("type")).equals("audio")) {
			startShareAudio();
		} else if (((String) this.snsInfoMap.get("type")).equals("video")) {
			startShareVideo();
		} else {
			// Unknown types fall back to a text-only share with no thumbnail load.
			ShareLogUtil.logWarning("WXFriend:", "can not judge type");
			startShareText();
		}
	}

	protected void startShareOnlyImage() {
		String thumbUrl = (String) snsInfoMap.get("thumbnail");
		WxLoadThumbRunnable shareInfo = new WxLoadThumbRunnable(this,
				MSG_ONLYIMAGE);
		new Thread(shareInfo).start();
	}
}
