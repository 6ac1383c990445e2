/*
 * Shows an already-created AdWebView in a translucent dialog sized to the screen, with a 50 dp
 * close image at its top right. The dialog becomes the web view's orientation target, and when the
 * JavaScript interface's handler is an AdMessageHandler, that handler receives the dismiss
 * callback. AdDialogOptions decide whether the close image is shown.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.omg.ycm.android.ads.util.Utils;

/**
 * 展开的广告：全屏显示展开的AdWebView，带关闭按钮(页面自己画关闭按钮时不显示)
 */
final class ExpandWebDialog extends Dialog {

	AdDialogOptions mOptions;
	/**
	 * Lock object for orientation work.
	 */
	final Object oriObject = new Object();
	View mainLayout, mLayout;
	AdWebView mWebView;
	Context mContext;
	int mScreenWidth, mScreenHeight;
	DisplayMetrics mDisplay;
	private final ImageView closeButton;

	ExpandWebDialog(Context context, AdWebView webView, AdDialogOptions options) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mWebView = webView;
		mDisplay = context.getResources().getDisplayMetrics();
		mScreenWidth = mDisplay.widthPixels;
		mScreenHeight = mDisplay.heightPixels;
		FrameLayout main = new FrameLayout(context);
		RelativeLayout layout = new RelativeLayout(context);
		// The layout and web view take the screen pixel size read at construction; they are not
		// resized here afterwards.
		main.addView(layout, new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight));
		layout.addView(webView, new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight));
		closeButton = new ImageView(context);
		closeButton.setImageBitmap(Utils.loadAssetsBitmap(context, "ycm_mraid_close.png"));
		closeButton.setOnClickListener(new DismissClickListener(this));
		int size = Utils.dip2px(context, 50);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(closeButton, closeParams);
		mainLayout = main;
		mLayout = layout;
		setContentView(main, new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight));
		// Replaces any earlier orientation target of the web view, so orientation changes now go
		// to this dialog.
		webView.orientationChangeListener = new ExpandOrientationListener(this);
		Handler handler = webView.getJavascriptInterface().mHandler;
		// Only an AdMessageHandler is installed as the dismiss listener; any other handler type is
		// left out.
		if (handler instanceof AdMessageHandler) {
			setOnDismissListener((AdMessageHandler) handler);
		}
		setDialogOptions(options);
	}

	void setDialogOptions(AdDialogOptions options) {
		mOptions = options;
		// Hides the close image only when customClose is exactly Boolean.TRUE; a null or false
		// value shows it.
		closeButton.setVisibility(Boolean.TRUE.equals(options.customClose) ? View.GONE : View.VISIBLE);
	}
}
