/*
 * Shows one banner creative and routes touches on it. setContent picks a GifImageView for gif
 * materials with a URL, otherwise builds a new AdWebView, wires the stored listeners into it and
 * loads the HTML. The listener setters must be called before setContent, because their values are
 * copied into the view only at creation. onTouch passes each touch to touchListener and, when a
 * confirm area is set, turns an ACTION_UP inside it into a confirmation dialog that reports
 * through trackListener. The sensor, blow and SDK-info methods forward only to the current web
 * view.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.android.omg.ycm.android.ads.base.AdEntity;
import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.common.AdManager;
import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdBannerTrackListener;
import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;
import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.listener.AdWebOldSdkListener;
import com.android.omg.ycm.android.ads.listener.OnActionListener;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.Utils;
import com.ixrilix.android.ads.util.NetUtil;

/**
 * 横幅广告的内容：HTML素材在AdWebView中显示(gif素材用GifImageView)，
 * 有确认区域时，区域内的点击要确认后才打开广告
 */
public class AdContentView extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Required for the confirm-area flow; without it no in-area or out-of-area events are raised
	 * and no dialog appears.
	 */
	private AdBannerTrackListener trackListener;
	private AdWebViewLoadedListener loadedListener;
	private AdOnTouchListener touchListener;
	private OnActionListener actionListener;
	private AdBannerLaunchListener launchListener;
	private AdWebOldSdkListener oldSdkListener;
	private OnLandingPageListener shareListener;
	AdEntity mData;
	String mDownloadTrack;
	/**
	 * The web view currently or last shown; it is destroyed when the next web content replaces it.
	 */
	AdWebView mWebView;
	/**
	 * The area in the touched view's coordinates where a tap needs confirmation; null turns the
	 * check off.
	 */
	private Rect confirmArea = null;

	public AdContentView(Context context) {
		super(context);
	}

	public void setAdTrackListener(AdBannerTrackListener listener) {
		trackListener = listener;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		loadedListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		touchListener = listener;
	}

	public void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	public void setAdLaunchListener(AdBannerLaunchListener listener) {
		launchListener = listener;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		oldSdkListener = listener;
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		shareListener = listener;
	}

	public void setMdata(AdEntity data) {
		mData = data;
	}

	public void setAdDownloadTrack(String track) {
		mDownloadTrack = track;
	}

	/**
	 * 显示素材：w、h为广告位的大小(不大于0时按素材的dp大小)，x、y、cw、ch为确认区域
	 */
	public void setContent(AdMaterial material, int w, int h, int x, int y, int cw, int ch) {
		// A width or height of zero or less falls back to the material's dp size, then to
		// MATCH_PARENT for width or 50 dp for height.
		int width = w > 0 ? w : size(material.getcWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		int height = h > 0 ? h : size(material.getcHeight(), Utils.dip2px(getContext(), 50));
		View content;
		// The gif branch requires a URL; a gif material without one is shown through a web view
		// instead.
		if ("gif".equalsIgnoreCase(material.getcType()) && material.getcUrl() != null) {
			GifImageView gif = new GifImageView(getContext());
			loadGif(gif, material.getcUrl());
			gif.setOnTouchListener(this);
			content = gif;
		} else {
			AdWebView webView = new AdWebView(getContext());
			// Listeners are copied into the new view at creation time, so later setter calls do
			// not reach a view that already exists.
			webView.mAdWebLoadedListener = loadedListener;
			webView.setAdWebOldSdkListener(oldSdkListener);
			webView.setOnActionListener(actionListener);
			webView.messageHandler.bannerTrack = trackListener;
			webView.messageHandler.bannerLaunch = launchListener;
			webView.setOnTouchListener(this);
			if (material.isTrans()) {
				webView.setBackgroundColor(Color.TRANSPARENT);
			}
			// Destroys the previous web view before replacing it.
			if (mWebView != null) {
				mWebView.destroy();
			}
			mWebView = webView;
			content = webView;
		}
		removeAllViews();
		addView(content, new RelativeLayout.LayoutParams(width, height));
		if (AdManager.animation) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(500);
			content.startAnimation(fadeIn);
		}
		// Both sizes must be positive: x=10, y=20, cw=100, ch=40 gives Rect(10, 20, 110, 60).
		confirmArea = cw > 0 && ch > 0 ? new Rect(x, y, x + cw, y + ch) : null;
		// True only in the web branch; loading happens after the view is attached and the confirm
		// area is set.
		if (content == mWebView) {
			mWebView.loadContent(material.getcHtmlData(), material.isMraid());
		}
	}

	/**
	 * A null or non-numeric dp string returns the fallback instead of throwing.
	 */
	private int size(String dp, int otherwise) {
		try {
			return Utils.dip2px(getContext(), Integer.parseInt(dp));
		} catch (Exception e) {
			return otherwise;
		}
	}

	/**
	 * Downloads on a background thread and applies the bytes on the UI thread through post; if the
	 * download returns null the gif stays empty and loadedListener is not called.
	 */
	private void loadGif(final GifImageView gif, final String url) {
		new Thread() {
			@Override
			public void run() {
				final byte[] data = NetUtil.download(url);
				if (data != null) {
					gif.post(new Runnable() {
						@Override
						public void run() {
							gif.setGif(data);
							if (loadedListener != null) {
								loadedListener.onWebViewLoadFinished();
							}
						}
					});
				}
			}
		}.start();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The result of touchListener is returned unchanged, so the confirm-area logic never
		// consumes the event and the view still handles it unless the listener returns true.
		boolean handled = touchListener != null && touchListener.onTouch(view, event);
		// Only the finger-up action is checked, so a single tap is counted once.
		if (confirmArea != null && trackListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			// getX and getY are relative to the touched view, so the confirm area must use that
			// view's coordinates.
			if (confirmArea.contains((int) event.getX(), (int) event.getY())) {
				trackListener.onBannerInAreaClick();
				// The dialog needs an Activity context to be shown.
				new AlertDialog.Builder(getContext()).setMessage("打开广告？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								trackListener.onBannerAreaClickConfirm();
								if (oldSdkListener != null) {
									// Confirmation triggers a legacy click with an empty URL.
									oldSdkListener.adClick("");
								}
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								trackListener.onBannerAreaClickCancle();
							}
						}).show();
			} else {
				trackListener.onBannerOutAreaClick();
			}
		}
		return handled;
	}

	/**
	 * These forwarders do nothing while mWebView is null, which is the case when only gif content
	 * has been shown.
	 */
	public void endblow() {
		if (mWebView != null) mWebView.endblow();
	}

	public void startblow() {
		if (mWebView != null) mWebView.startblow();
	}

	public void loadSupportSensor() {
		if (mWebView != null) mWebView.loadSupportSensor();
	}

	public void loadSdkInfo() {
		if (mWebView != null) mWebView.loadSdkInfo();
	}

	public void openSensor() {
		if (mWebView != null) mWebView.openSensor();
	}

	public void closeSensor() {
		if (mWebView != null) mWebView.closeSensor();
	}

	/** 页面要求分享 */
	public void onShareClicked() {
		// Shares only when the listener is set and the context is an Activity.
		if (shareListener != null && getContext() instanceof Activity) {
			shareListener.OnShare((Activity) getContext());
		}
	}
}
