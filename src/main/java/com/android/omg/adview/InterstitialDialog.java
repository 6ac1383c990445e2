/*
 * Shows an interstitial ad view full screen, with a close button sized to its image and pinned
 * top-right. closeState is 1 only between show and a close. That lets closeAd cancel the dialog
 * once. The static setters let other classes in the package reset the counters and flags.
 */
package com.android.omg.adview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.omg.adp.OmgAdapter;

/**
 * 插屏广告的全屏对话框：广告视图居中，右上角有关闭按钮。关闭按钮和第一次返回键先交给适配器，
 * 对话框取消时通知适配器广告已关闭
 */
public class InterstitialDialog extends Dialog {

	int backPressCount = 0;
	OmgAdapter interstitialListener;
	boolean showing = false;
	/** 1为打开，0为已关闭 */
	private int closeState = 0;

	public InterstitialDialog(Activity activity, View adView, OmgAdapter listener) {
		// The translucent, title-less full-screen theme lets the ad fill the screen.
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		interstitialListener = listener;
		RelativeLayout root = new RelativeLayout(activity);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(adView, adParams);
		// The close image is read as a classpath resource from the jar, not from Android
		// resources. Its intrinsic size then sets the button's layout size.
		BitmapDrawable closeImage = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(
				getClass().getResourceAsStream("/com/android/omg/assets/adsmogo_fullad_close.png")));
		Button close = new Button(activity);
		close.setBackgroundDrawable(closeImage);
		close.setOnClickListener(new CloseButtonListener(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeImage.getIntrinsicWidth(),
				closeImage.getIntrinsicHeight());
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		root.addView(close, closeParams);
		setContentView(root);
		setOnKeyListener(new BackKeyListener(this));
		setOnCancelListener(new CancelListener(this));
	}

	@Override
	public void show() {
		showing = true;
		// Marking the dialog open here is what makes a later closeAd actually cancel it.
		closeState = 1;
		super.show();
	}

	/** 关闭广告(只关闭一次) */
	public void closeAd() {
		// When closeState is 0, the dialog was never shown or has already been closed, and the
		// call does nothing.
		if (closeState != 0) {
			cancel();
		}
	}

	/**
	 * backPressCount is how many back presses have been seen. The listeners reset it through this
	 * setter.
	 */
	static void setKeyCount(InterstitialDialog dialog, int count) {
		dialog.backPressCount = count;
	}

	static void setCloseState(InterstitialDialog dialog, int state) {
		dialog.closeState = state;
	}

	static void setPlaying(InterstitialDialog dialog, boolean playing) {
		dialog.showing = playing;
	}
}
