/*
 * Runs the page's MRAID commands on the main thread and reports results and state back through
 * MraidInterface. Commands arrive as messages from JavascriptInterface, and an expanded view's
 * bridge is pointed at this same handler, so both pages share one state. The state moves among
 * default, expanded, resized and hidden: expand and resize save what close later restores, and
 * close undoes them in priority order. Host events go to whichever listeners are set, either the
 * banner listeners or the interstitial listener with its dialog. Any exception in a command is
 * logged and reported to the page as an error event.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdBannerTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdItstTrackListener;
import com.android.omg.ycm.android.ads.listener.JavascriptInterface;
import com.android.omg.ycm.android.ads.listener.MraidInterface;
import com.android.omg.ycm.android.ads.util.EnumUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在UI线程执行页面的MRAID命令，结果和状态告诉页面，事件交给宿主(横幅或插屏)的监听
 */
final class AdMessageHandler extends Handler implements DialogInterface.OnDismissListener {

	/**
	 * Used to build views and start intents; orientation changes apply only when it is an
	 * Activity.
	 */
	final Context mContext;
	final AdWebView webView;
	/**
	 * Taken from the web view at construction; every state change and event goes through it.
	 */
	MraidInterface mraidInterface;
	/**
	 * The web view shown in the expand dialog; cleared when the dialog is dismissed.
	 */
	AdWebView expandedAdView;
	ExpandWebDialog expandDialog;

	/** 宿主：横幅的监听，或插屏对话框和它的监听 */
	AdBannerTrackListener bannerTrack;
	AdBannerLaunchListener bannerLaunch;
	AdItstTrackListener itstTrack;
	/**
	 * When set, close and hide dismiss this dialog instead of hiding the web view.
	 */
	Dialog hostDialog;

	/** 命令消息(MRAID_CLOSE至MRAID_HIDE)的MRAID方法名 */
	private static final String[] ACTIONS = { "close", "expand", "resize", "open", "playVideo", "createCalendarEvent",
			"setOrientationProperties", "hide" };

	/**
	 * Defaults are kept until the page sends orientation properties.
	 */
	private String forceOrientation = "none";
	private boolean allowOrientationChange = true;
	/**
	 * The web view's layout size before the first resize, restored by close.
	 */
	private int defaultWidth, defaultHeight;
	/**
	 * Created on the first resize and reused afterwards, so the close position chosen by the first
	 * resize stays in place.
	 */
	private FrameLayout resizeHolder = null;

	AdMessageHandler(Context context, AdWebView webView) {
		// The main looper makes handleMessage run on the UI thread whichever thread sent the
		// message.
		super(Looper.getMainLooper());
		this.mContext = context;
		this.webView = webView;
		this.mraidInterface = webView.mraidInterface;
	}

	@Override
	public final void handleMessage(Message msg) {
		// May be null, for example for close and hide.
		String data = msg.getData().getString("data");
		try {
			switch (msg.what) {
			case JavascriptInterface.MRAID_CLOSE:
				close();
				break;
			case JavascriptInterface.MRAID_EXPAND:
				expand(data);
				break;
			case JavascriptInterface.MRAID_RESIZE:
				// Missing or malformed JSON throws here and is reported by the catch below.
				resize(new JSONObject(data));
				break;
			case JavascriptInterface.MRAID_OPEN:
				open(data);
				break;
			case JavascriptInterface.MRAID_PLAY_VIDEO:
				playVideo(data);
				break;
			case JavascriptInterface.MRAID_CALENDAR:
				createCalendarEvent(new JSONObject(data));
				break;
			case JavascriptInterface.MRAID_ORIENTATION:
				JSONObject properties = new JSONObject(data);
				// Absent keys fall back to allowing rotation with no forced orientation.
				allowOrientationChange = properties.optBoolean("allowOrientationChange", true);
				forceOrientation = properties.optString("forceOrientation", "none");
				updateOrientation();
				break;
			case JavascriptInterface.MRAID_HIDE:
				hide();
				break;
			case JavascriptInterface.MRAID_USE_CUSTOM_CLOSE:
				// Stored as the string "true" or "false" and read when the next expand starts.
				webView.expandUseCustomClose = data;
				break;
			// Result of a picture save: the page is told either way, but host listeners only on
			// success.
			case 1009:
				boolean stored = msg.getData().getBoolean("storePicture");
				mraidInterface.firePictureAddedEvent(stored);
				if (stored && bannerTrack != null) bannerTrack.onBannerStorePicture();
				if (stored && itstTrack != null) itstTrack.onItstStorePicture();
				break;
			// Forwards an error whose message and action were placed in the bundle by the sender.
			case 1010:
				mraidInterface.fireErrorEvent(msg.getData().getString("error.Message"), msg.getData().getString("error.Action"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("mraid command " + msg.what + " error: " + e);
			// Maps the command to its MRAID name: 1003 gives ACTIONS[2], "resize"; a code outside
			// 1001 to 1008, such as 1011, is sent as its number.
			mraidInterface.fireErrorEvent(String.valueOf(e.getMessage()), msg.what >= JavascriptInterface.MRAID_CLOSE
					&& msg.what <= JavascriptInterface.MRAID_HIDE ? ACTIONS[msg.what - JavascriptInterface.MRAID_CLOSE]
					: String.valueOf(msg.what));
		}
	}

	/**
	 * Sets the state before firing the event, so the page sees the new state if it queries it in
	 * the handler.
	 */
	private void setState(EnumUtil.STATES state) {
		mraidInterface.setState(state);
		mraidInterface.fireStateChangeEvent(state);
	}

	/** 展开的关闭，调整大小的恢复，否则关闭插屏或隐藏横幅 */
	final void close() {
		// Priority: an open expand dialog first, then a resize, then the host dialog, then the web
		// view's own handling, with hiding as the last step.
		if (expandDialog != null && expandDialog.isShowing()) {
			expandDialog.dismiss();
		} else if (mraidInterface.getState() == EnumUtil.STATES.resized) {
			// Restores the size saved by the first resize and clears its offsets.
			ViewGroup.LayoutParams params = webView.getLayoutParams();
			params.width = defaultWidth;
			params.height = defaultHeight;
			webView.setLayoutParams(params);
			webView.setTranslationX(0);
			webView.setTranslationY(0);
			((ViewGroup) resizeHolder.getParent()).removeView(resizeHolder);
			setState(EnumUtil.STATES.DEFAULT);
			if (bannerLaunch != null) bannerLaunch.bannerResizeResume();
		} else if (hostDialog != null) {
			hostDialog.dismiss();
		} else if (!webView.onDefaultClose()) {
			hide();
		}
	}

	private void hide() {
		if (hostDialog != null) {
			hostDialog.dismiss();
		} else {
			webView.setVisibility(android.view.View.GONE);
			setState(EnumUtil.STATES.hidden);
		}
	}

	/** 展开：新的AdWebView加载url(没有时加载同样的页面)，加载完成后在全屏对话框中显示 */
	private void expand(String url) {
		expandedAdView = new AdWebView(mContext);
		// Routes the expanded page's commands to this handler, so its close ends this expand.
		expandedAdView.getJavascriptInterface().mHandler = this;
		AdDialogOptions options = new AdDialogOptions(new Runnable() {
			@Override
			public void run() {
				close();
			}
		}, Boolean.valueOf(webView.expandUseCustomClose));
		expandedAdView.otherWebLoadedListener = new AdExpandLoadListener(new AdExpandOwner(this, options));
		// With no usable URL, the current page's HTML is reloaded with MRAID enabled.
		if (url == null || url.length() == 0 || "undefined".equals(url)) {
			expandedAdView.loadContent(webView.html, true);
		} else {
			expandedAdView.supportMraid = true;
			expandedAdView.loadUrl(url);
		}
		// The state becomes expanded at once, before the dialog appears after loading.
		setState(EnumUtil.STATES.expanded);
		if (bannerLaunch != null) bannerLaunch.bannerExpandParse();
		if (bannerTrack != null) bannerTrack.onBannerExpand();
	}

	/** 展开的对话框关闭：回到默认状态 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Drops the expanded view so a later close no longer finds an expand in progress.
		expandedAdView = null;
		setState(EnumUtil.STATES.DEFAULT);
		if (bannerLaunch != null) bannerLaunch.bannerExpandResume();
	}

	/** 按页面的设置强制或放开屏幕方向 */
	final void updateOrientation() {
		if (mContext instanceof Activity) {
			// A forced orientation wins; otherwise allowed rotation gives UNSPECIFIED and
			// disallowed gives LOCKED, so false with "none" locks the screen.
			int orientation = "portrait".equalsIgnoreCase(forceOrientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: "landscape".equalsIgnoreCase(forceOrientation) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: allowOrientationChange ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED;
			((Activity) mContext).setRequestedOrientation(orientation);
		}
	}

	/** 调整大小(dp)，在customClosePosition放一个关闭按钮 */
	private void resize(JSONObject properties) throws JSONException {
		// The size is saved only when not already resized, so repeated resizes still restore the
		// original.
		if (mraidInterface.getState() != EnumUtil.STATES.resized) {
			defaultWidth = webView.getLayoutParams().width;
			defaultHeight = webView.getLayoutParams().height;
		}
		// Width and height are required and in dp: 320 by 50 at density 2 gives 640 by 100 px; a
		// missing key throws.
		int width = Utils.dip2px(mContext, properties.getInt("width"));
		int height = Utils.dip2px(mContext, properties.getInt("height"));
		ViewGroup.LayoutParams params = webView.getLayoutParams();
		params.width = width;
		params.height = height;
		webView.setLayoutParams(params);
		// Missing offsets default to 0.
		webView.setTranslationX(Utils.dip2px(mContext, properties.optInt("offsetX")));
		webView.setTranslationY(Utils.dip2px(mContext, properties.optInt("offsetY")));
		if (resizeHolder == null) {
			String position = MraidInterface.get_resize_custom_close_position_name(
					MraidInterface.get_RESIZE_CUSTOM_CLOSE_POSITION_by_name(properties.optString("customClosePosition")));
			// A name starting with top and ending with right gives TOP|RIGHT; center matches
			// neither prefix nor suffix and becomes centered both ways.
			int gravity = (position.startsWith("top") ? Gravity.TOP : position.startsWith("bottom") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL)
					| (position.endsWith("left") ? Gravity.LEFT : position.endsWith("right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
			ImageView close = new ImageView(mContext);
			close.setImageBitmap(Utils.loadAssetsBitmap(mContext, "ycm_mraid_close.png"));
			close.setOnClickListener(new AdCloseClickListener(this));
			resizeHolder = new FrameLayout(mContext);
			int size = Utils.dip2px(mContext, 50);
			resizeHolder.addView(close, new FrameLayout.LayoutParams(size, size, gravity));
		}
		// The holder is attached to the web view's parent only when it is not already attached, so
		// close can remove it by its parent.
		if (resizeHolder.getParent() == null) {
			((ViewGroup) webView.getParent()).addView(resizeHolder, new ViewGroup.LayoutParams(width, height));
		}
		setState(EnumUtil.STATES.resized);
		mraidInterface.fireSizeChangeEvent(width, height);
		if (bannerLaunch != null) bannerLaunch.bannerResizeParse();
		if (bannerTrack != null) bannerTrack.onBannerResize();
	}

	/** 打电话、短信、邮件由系统打开，其他网址作为点击打开落地页 */
	private void open(String url) {
		if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
			// tel uses ACTION_DIAL; both sms and mailto use ACTION_SENDTO.
			Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL
					: url.startsWith("sms:") ? Intent.ACTION_SENDTO : Intent.ACTION_SENDTO, Uri.parse(url));
			// NEW_TASK lets the activity start when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			if (url.startsWith("tel:")) {
				if (bannerTrack != null) bannerTrack.onBannerCall();
				if (itstTrack != null) itstTrack.onItstCall();
			} else if (url.startsWith("sms:")) {
				if (bannerTrack != null) bannerTrack.onBanneSms();
				if (itstTrack != null) itstTrack.onItstSms();
			} else {
				if (bannerTrack != null) bannerTrack.onBanneMail();
				if (itstTrack != null) itstTrack.onItstMail();
			}
		} else {
			// Other URLs take the page's click path through the bridge, the same as a legacy
			// adClick.
			webView.getJavascriptInterface().adClick(url);
		}
	}

	private void playVideo(String url) {
		AdVideoDialogPlayer player = new AdVideoDialogPlayer(mContext, url);
		player.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (bannerLaunch != null) bannerLaunch.bannerPlayVideoResume();
			}
		});
		player.show();
		// The pause notice comes after show, and the matching resume comes from the dismiss
		// listener.
		if (bannerLaunch != null) bannerLaunch.bannerPlayVideoParse();
		if (bannerTrack != null) bannerTrack.onBannerOpenVideo();
		if (itstTrack != null) itstTrack.onItstOpenVideo();
	}

	/** 由系统的日历添加事件 */
	private void createCalendarEvent(JSONObject event) {
		// Missing start or end times become 0; if no app handles the intent, startActivity throws
		// and the page gets an error event.
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, event.optString("summary"));
		intent.putExtra(CalendarContract.Events.DESCRIPTION, event.optString("description"));
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.optString("location"));
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.optLong("start"));
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.optLong("end"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// Success is reported as soon as the calendar screen is started, not when the user saves
		// the event.
		mraidInterface.fireCalendarAddedEvent(true);
		if (bannerTrack != null) bannerTrack.onBannerCreateCalendar();
		if (itstTrack != null) itstTrack.onItstCreateCalendar();
	}
}
