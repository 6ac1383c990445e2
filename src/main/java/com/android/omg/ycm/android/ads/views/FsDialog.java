/*
 * Shows a full-screen ad page with a countdown label at the top right and a close image at the top
 * left. Helper classes get the dialog passed in and handle page loading, touches, the timer and
 * recording messages. The constructor builds the default 5-second timer and then loads the
 * material HTML. dismiss() stops the timer and recording, restores the app's requested orientation
 * if it was changed, and reports fsFinish only if the dialog was showing. The sensor and info
 * requests are passed on to the web view or posted to FsMessageHandler.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.omg.ycm.android.ads.base.AdEntity;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.base.RecordThread;
import com.android.omg.ycm.android.ads.conListener.AdFsLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdFsTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.listener.OnActionListener;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.Utils;

/**
 * 全屏(开屏)广告：页面加载完成后倒计时，结束时关闭；不能用返回键关闭
 */
public class FsDialog extends Dialog implements View.OnClickListener {

	AdFsTrackListener mTrackListener;
	/**
	 * Countdown length in seconds, applied in the constructor.
	 */
	int mNumber = 5;
	TextView mTxtTimer;
	AdWebView mWebView;
	AdOnTouchListener mAdOnTouchListener;
	AdWebViewLoadedListener mAdWebLoadedListener;
	FsCountdownTimer countDowntimer;
	AdEntity mData;
	String mDownloadTrack;
	private AdFsLaunchListener launchListener;
	private OnLandingPageListener shareListener;
	/**
	 * loadSupportSensor posts what=0 and loadSdkInfo posts what=1 here instead of calling the web
	 * view directly.
	 */
	private final Handler messageHandler = new FsMessageHandler(this);
	private RecordThread recordThread = null;
	/** 显示前应用自己的方向，关闭时恢复 */
	private Integer appOrientation = null;

	public FsDialog(Context context, AdMaterial material) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		mWebView = new AdWebView(context);
		// Replaces the AdWebViewClient that the AdWebView constructor installed with this dialog's
		// own client.
		mWebView.setWebViewClient(new FsWebViewClient(this));
		mWebView.setOnTouchListener(new FsTouchListener(this));
		RelativeLayout root = new RelativeLayout(context);
		root.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mTxtTimer = new TextView(context);
		mTxtTimer.setTextColor(Color.WHITE);
		mTxtTimer.setBackgroundColor(0x80000000);
		RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		timerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		root.addView(mTxtTimer, timerParams);
		ImageView close = new ImageView(context);
		close.setImageBitmap(Utils.loadAssetsBitmap(context, "ycm_mraid_close.png"));
		close.setOnClickListener(this);
		int size = Utils.dip2px(context, 40);
		// Added with no position rules, so the close image sits at the top left of the root.
		root.addView(close, new RelativeLayout.LayoutParams(size, size));
		setContentView(root);
		// Creates countDowntimer before anything can call stopTimer, parseTimer or resumeTimer,
		// since those use it without a null check.
		setTimeNumber(mNumber);
		mWebView.loadContent(material.getcHtmlData(), material.isMraid());
	}

	/** 倒计时的秒数 */
	public void setTimeNumber(int seconds) {
		mNumber = seconds;
		// Multiplies as long; for example, 5 seconds gives 5000 ms. The old timer object is
		// replaced, not reused.
		countDowntimer = new FsCountdownTimer(this, seconds * 1000L);
	}

	public void setAdDownloadTrack(String track) {
		mDownloadTrack = track;
	}

	/** 按广告要求的方向(Configuration.ORIENTATION_*)和尺寸显示 */
	public void setRequestOrientation(int orientation, int width, int height) {
		if (getContext() instanceof Activity && orientation != Configuration.ORIENTATION_UNDEFINED) {
			// The app's orientation is saved only on the first change, so repeated calls still
			// restore the original one.
			if (appOrientation == null) appOrientation = ((Activity) getContext()).getRequestedOrientation();
			((Activity) getContext()).setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// A width or height of zero or less keeps the current window size.
		if (width > 0 && height > 0) {
			getWindow().setLayout(width, height);
		}
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		mAdWebLoadedListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setAdTrackListener(AdFsTrackListener listener) {
		mTrackListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		mWebView.setOnActionListener(listener);
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		mWebView.setAdWebOldSdkListener(listener);
	}

	public void setAdFsLaunchListener(AdFsLaunchListener listener) {
		launchListener = listener;
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		shareListener = listener;
	}

	public void setMdata(AdEntity data) {
		mData = data;
	}

	public void stopTimer() {
		countDowntimer.cancel();
	}

	/** 打开落地页时暂停倒计时 */
	public void parseTimer() {
		countDowntimer.pause();
	}

	public void resumeTimer() {
		countDowntimer.resume();
	}

	/** 关闭按钮 */
	@Override
	public void onClick(View v) {
		// The custom-close event is reported before the dialog goes away.
		if (mTrackListener != null) {
			mTrackListener.onFsCustomClose();
		}
		dismiss();
	}

	@Override
	public void dismiss() {
		// Read before super.dismiss(), so a second dismiss() does not report fsFinish again.
		boolean showing = isShowing();
		stopTimer();
		endblow();
		super.dismiss();
		// appOrientation is set only when getContext() was an Activity, which makes the cast here
		// hold.
		if (appOrientation != null) {
			((Activity) getContext()).setRequestedOrientation(appOrientation);
			appOrientation = null;
		}
		if (showing && launchListener != null) {
			launchListener.fsFinish();
		}
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}

	public void startblow() {
		endblow();
		// FsRecordHandler receives the volume levels from the new thread.
		recordThread = new RecordThread(new FsRecordHandler(this));
		recordThread.start();
	}

	public void loadSupportSensor() {
		messageHandler.sendEmptyMessage(0);
	}

	public void loadSdkInfo() {
		messageHandler.sendEmptyMessage(1);
	}

	public void openSensor() {
		mWebView.openSensor();
	}

	public void closeSensor() {
		mWebView.closeSensor();
	}

	public void onShareClicked() {
		// Sharing needs an Activity context; otherwise nothing happens.
		if (shareListener != null && getContext() instanceof Activity) {
			shareListener.OnShare((Activity) getContext());
		}
	}
}
