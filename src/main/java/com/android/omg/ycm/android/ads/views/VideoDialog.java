/*
 * Plays the material's video on a SurfaceView in a full-screen black dialog with a close image at
 * the top right. Surface callbacks call play(), which prepares the player asynchronously; prepare,
 * completion and buffering events go to helper listeners. An orientation listener is enabled when
 * the dialog is attached and resizes the video area. Errors and dismiss both lead to dismiss(),
 * which releases the player and sets it to null, so later playback calls return early.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoTrackListener;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

/**
 * 视频广告：全屏播放素材的cPath，带关闭按钮；点击打开落地页时暂停
 */
public class VideoDialog extends Dialog implements MediaPlayer.OnErrorListener {

	AdVideoTrackListener mTrackListener;
	MediaPlayer mediaPlayer;
	Context mContext;
	int lastOrientation;
	/**
	 * Playback position saved by parseVideo.
	 */
	int mSeek = 0;
	/**
	 * Flag for whether the start event was sent.
	 */
	boolean isSendStart = false;
	AdVideoLaunchListener mAdVideoLaunchListener;
	AdOnTouchListener mAdOnTouchListener;
	private final AdMaterial material;
	private final SurfaceView surfaceView;
	private final VideoDialogOrientationListener orientationListener;

	public VideoDialog(Context context, AdMaterial material) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;
		this.material = material;
		lastOrientation = context.getResources().getConfiguration().orientation;
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(Color.BLACK);
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(new VideoDialogSurfaceCallback(this));
		surfaceView.setOnTouchListener(new VideoTouchListener(this));
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(surfaceView, videoParams);
		ImageView close = new ImageView(context);
		close.setImageBitmap(Utils.loadAssetsBitmap(context, "ycm_mraid_close.png"));
		close.setOnClickListener(new VideoDialogCloseClickListener(this));
		int size = Utils.dip2px(context, 40);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		root.addView(close, closeParams);
		setContentView(root);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VideoDialogPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new VideoDialogCompletionListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener());
		mediaPlayer.setOnErrorListener(this);
		orientationListener = new VideoDialogOrientationListener(this, context);
	}

	public void setAdTrackListener(AdVideoTrackListener listener) {
		mTrackListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setAdVideoLaunchListener(AdVideoLaunchListener listener) {
		mAdVideoLaunchListener = listener;
	}

	/** 在surface上开始播放，准备好后从mSeek继续 */
	void play(SurfaceHolder holder) {
		try {
			if (mediaPlayer == null) {
				return;
			}
			// reset() returns the player to its idle state, so a new data source can be set each
			// time the surface is created again.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mContext, Uri.parse(material.getcPath()));
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("video play error: " + e);
			// Any setup failure is handled as an unknown media error, which reports the failure
			// and dismisses.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/** 播放失败 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		// After an error, videoFailedToPlay is reported first; then dismiss() reports videoFinish
		// if the dialog was showing.
		if (mAdVideoLaunchListener != null) {
			mAdVideoLaunchListener.videoFailedToPlay();
		}
		dismiss();
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}

	/** 横屏时全屏，竖屏时按4:3居中 */
	void onOrientationChange(int orientation) {
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		params.width = width;
		// For example, a 1080 px wide portrait screen gives a surface height of 810.
		params.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : width * 3 / 4;
		surfaceView.setLayoutParams(params);
	}

	/** 停止播放 */
	public void stopTimer() {
		// Calling stop() only while playing keeps it out of player states where it is not allowed.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	/** 打开落地页时暂停 */
	public void parseVideo() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// Records the position before pausing, for use when playback is prepared again.
			mSeek = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
	}

	public void resumeVideo() {
		// Resumes at the paused position; mSeek is not applied here.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		orientationListener.enable();
	}

	@Override
	public void dismiss() {
		// Read first, so videoFinish fires only for the dismiss that actually closes a showing
		// dialog.
		boolean showing = isShowing();
		orientationListener.disable();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Nulling the player makes play, stopTimer, parseVideo and resumeVideo do nothing
			// afterwards.
			mediaPlayer = null;
		}
		super.dismiss();
		if (showing && mAdVideoLaunchListener != null) {
			mAdVideoLaunchListener.videoFinish();
		}
	}
}
