/*
 * Shows an ad page centred in a translucent dialog, sized from the material's width and height in
 * dp with a 300x250 dp fallback. A hidden close image is pinned to the page's top right corner.
 * The web view is marked as an interstitial, and its message handler gets this dialog and the
 * track listener. Loading and close clicks go to helper classes that receive the dialog.
 * getOptions picks how closing works depending on whether the material is MRAID. dismiss() stops
 * recording, restores the app's requested orientation and reports itstClose only if the dialog was
 * showing.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.omg.ycm.android.ads.base.AdEntity;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.base.RecordThread;
import com.android.omg.ycm.android.ads.conListener.AdItstLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdItstTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.listener.OnActionListener;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.EnumUtil;
import com.android.omg.ycm.android.ads.util.Utils;

/**
 * 插屏广告：居中显示页面，加载完成后显示关闭按钮(页面自己画关闭按钮时除外)
 */
public class ItstDialog extends Dialog {

	AdDialogOptions mOptions;
	AdWebView mWebView;
	AdOnTouchListener mAdOnTouchListener;
	AdWebViewLoadedListener mAdWebLoadedListener;
	AdMaterial mAdMaterial;
	Context mContext;
	ImageView mCloseButton;
	AdEntity mData;
	String mDownloadTrack;
	private AdItstLaunchListener launchListener;
	private OnLandingPageListener shareListener;
	private final Handler messageHandler = new ItstMessageHandler(this);
	private RecordThread recordThread = null;
	/** 显示前应用自己的方向，关闭时恢复 */
	private Integer appOrientation = null;

	public ItstDialog(Context context, AdMaterial material) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mAdMaterial = material;
		mWebView = new AdWebView(context);
		// Set before the page loads, so the placement type is known from the start.
		mWebView.adPlacementType = EnumUtil.PLACEMENT_TYPES.interstitial;
		// Assigned directly, taking the place the public AdWebView setter would use; the dialog's
		// own mAdWebLoadedListener is a separate field.
		mWebView.mAdWebLoadedListener = new ItstWebLoadedListener(this);
		// Lets the shared message handler reach this dialog.
		mWebView.messageHandler.hostDialog = this;
		mWebView.setOnTouchListener(new ItstTouchListener(this));
		RelativeLayout root = new RelativeLayout(context);
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(size(material.getcWidth(), 300),
				size(material.getcHeight(), 250));
		webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The close image is aligned against this generated id, so the web view needs an id before
		// the rules below are added.
		mWebView.setId(View.generateViewId());
		root.addView(mWebView, webParams);
		mCloseButton = new ImageView(context);
		// Hidden until something else makes it visible.
		mCloseButton.setVisibility(View.GONE);
		mCloseButton.setOnClickListener(new ItstCloseClickListener(this));
		int closeSize = Utils.dip2px(context, 40);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
		closeParams.addRule(RelativeLayout.ALIGN_TOP, mWebView.getId());
		closeParams.addRule(RelativeLayout.ALIGN_RIGHT, mWebView.getId());
		root.addView(mCloseButton, closeParams);
		setContentView(root);
		mWebView.loadContent(material.getcHtmlData(), material.isMraid());
	}

	/**
	 * Converts a dp string to pixels; any parse failure, including a null or non-numeric string,
	 * uses the fallback. For example, "320" gives dip2px(320), and "" gives dip2px(otherwise).
	 */
	private int size(String dp, int otherwise) {
		try {
			return Utils.dip2px(mContext, Integer.parseInt(dp));
		} catch (Exception e) {
			return Utils.dip2px(mContext, otherwise);
		}
	}

	/** MRAID的页面通过mraid.close()关闭，否则直接关闭；bundle中的useCustomClose表示页面自己画关闭按钮 */
	AdDialogOptions getOptions(Bundle bundle) {
		// MRAID material closes through the MRAID close runnable; other material uses a direct
		// dismiss runnable.
		Runnable dismiss = mAdMaterial.isMraid() ? new ItstMraidCloseRunnable(this) : new ItstDismissRunnable(this);
		// A null bundle means customClose is false.
		return new AdDialogOptions(dismiss, bundle != null && bundle.getBoolean("useCustomClose"));
	}

	public void setAdDownloadTrack(String track) {
		mDownloadTrack = track;
	}

	/** 按广告要求的方向(Configuration.ORIENTATION_*)和尺寸显示 */
	public void setRequestOrientation(int orientation, int width, int height) {
		if (mContext instanceof Activity && orientation != Configuration.ORIENTATION_UNDEFINED) {
			// The app's orientation is saved only on the first change, so repeated calls still
			// restore the original one.
			if (appOrientation == null) appOrientation = ((Activity) mContext).getRequestedOrientation();
			((Activity) mContext).setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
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

	public void setAdTrackListener(AdItstTrackListener listener) {
		// Stored on the web view's message handler, not in this dialog.
		mWebView.messageHandler.itstTrack = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		mWebView.setOnActionListener(listener);
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		mWebView.setAdWebOldSdkListener(listener);
	}

	public void setAdItstLaunchListener(AdItstLaunchListener listener) {
		launchListener = listener;
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		shareListener = listener;
	}

	public void setMdata(AdEntity data) {
		mData = data;
	}

	@Override
	public void dismiss() {
		// Read before super.dismiss(), so a second dismiss() does not report itstClose again.
		boolean showing = isShowing();
		endblow();
		super.dismiss();
		if (appOrientation != null) {
			((Activity) mContext).setRequestedOrientation(appOrientation);
			appOrientation = null;
		}
		if (showing && launchListener != null) {
			launchListener.itstClose();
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
		// ItstRecordHandler receives the volume levels from the new thread.
		recordThread = new RecordThread(new ItstRecordHandler(this));
		recordThread.start();
	}

	public void loadSupportSensor() {
		// Posts what=0; loadSdkInfo posts what=1; ItstMessageHandler acts on both.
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
		if (shareListener != null && mContext instanceof Activity) {
			shareListener.OnShare((Activity) mContext);
		}
	}
}
