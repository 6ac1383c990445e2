/*
 * Shows a video ad in a dialog that fills the window. onCreate sizes a black container and root
 * layout to the screen, centres a 4:3 SurfaceView with a buffering text over it, adds a close
 * image and creates the MediaPlayer. Playback goes through startPlayback and play with the
 * surface's holder: the player is reset, given the URL and the display, and prepared
 * asynchronously, and the listener objects set in initPlayer take its events. An orientation
 * listener enabled on attach lets onOrientationChange resize the layouts and the window. Detaching
 * stops and releases the player, while dismiss restores the window attributes saved in onCreate
 * and empties the root layout.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

//视频播放的广告
public class AdVideoDialogPlayer extends Dialog {
	/**
	 * Read once in onCreate; onOrientationChange later reads its width and height again from this
	 * same object.
	 */
	private DisplayMetrics metrics;                // 屏幕分辨率
	/**
	 * Usable area: full pixel width, and pixel height minus the top of the visible display frame,
	 * for example 1920 - 63 = 1857.
	 */
	private int screenWidth;                    // 广告窗口的宽
	private int screenHeight;                    // 广告窗口的高

	private RelativeLayout containerLayout;        // layout容器
	private RelativeLayout rootLayout;            // layout容器
	/**
	 * Copy of the window attributes taken in onCreate before the dim amount is set to zero;
	 * dismiss writes it back.
	 */
	private WindowManager.LayoutParams savedWindowParams;


	//播放视频
	private SurfaceView surfaceView;            // 视频播放的SurfaceView
	/**
	 * Set only by computeVideoSize, which onCreate and onOrientationChange call before sizing the
	 * SurfaceView.
	 */
	private int videoWidth;                        // 视频窗口的宽度
	private int videoHeight;                    // 视频窗口的高度
	/**
	 * Created by initPlayer, or by play if it is still null, and released in onDetachedFromWindow.
	 */
	MediaPlayer mediaPlayer;                       // 视频播放的mediaplayer
	TextView cacheView;                      // 视频loading 提示文本
	private SurfaceHolder.Callback surfaceCallback;   // 视频播放的holder回调
	private SurfaceHolder surfaceHolder;          // 视频播放的holder

	//旋转
	int orientation = Surface.ROTATION_0;
	/**
	 * Created on the first attach and reused after that; disabled on detach.
	 */
	private OrientationEventListener orientationListener;

	//{关闭按钮的大小}
	private int closeButtonHeight = 50;
	private int closeButtonWidth = 50;

	private String url;                        // 播放视频的url
	int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	Context mContext;                        // 广告窗口的拥有者context
	int lastOrientation;                    // 上次的屏幕方向
	int mSeek;                              // 恢复播放的位置

	/**
	 * Only stores the context and URL; the views and the player are built in onCreate.
	 */
	public AdVideoDialogPlayer(Context context, String url) {
		super(context);
		this.mContext = context;
		this.url = url;
	}

	/**
	 * reset clears any earlier data source, including the one initPlayer set, so the URL is set
	 * again before setDisplay and prepareAsync. prepareAsync returns at once, and the prepared
	 * listener set in initPlayer receives the ready event. Any failure, such as a URL the player
	 * cannot open, is logged and closes the dialog.
	 */
	void play(SurfaceHolder sfh) {
		try {
			Uri uri = Uri.parse(url);
			if (mediaPlayer == null)
				initPlayer();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mContext, uri);
			mediaPlayer.setDisplay(sfh);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("media play Error,error=" + e.getMessage());
			dismiss();
		}
	}

	// 供SurfaceHolder回调开始播放
	static void startPlayback(AdVideoDialogPlayer dialog, SurfaceHolder sfh) {
		// Delegates to play, so each call resets and prepares the player again for the given
		// holder.
		dialog.play(sfh);
	}

	/**
	 * The listener is built with this dialog as its target, so repeated attaches reuse one
	 * instance.
	 */
	private void enableOrientationListener() {
		if (orientationListener == null)
			orientationListener = new VideoOrientationListener(this, mContext);
		orientationListener.enable();
	}

	/**
	 * Does nothing when the dialog was never attached, because the listener is created only on
	 * attach.
	 */
	private void disableOrientationListener() {
		if (orientationListener != null)
			orientationListener.disable();
	}

	/**
	 * Fits a 4:3 box into the screen. The height starts at three quarters of the width and is
	 * capped at screenHeight. Portrait 1080 x 1857: height 810, and 810 is not below 1080 * 3 / 4,
	 * so the else branch gives width 810 * 4 / 3 = 1080. Landscape 1920 x 1017: 1440 is capped to
	 * 1017, and the else branch gives width 1356.
	 */
	public void computeVideoSize() {
		int width = screenWidth;
		int height = screenWidth * 3 / 4;
		if (width > screenWidth)
			width = screenWidth;

		if (height > screenHeight)
			height = screenHeight;


		videoWidth = width;
		videoHeight = height;
		
		//3:4的承接框不能超过指定大小--否则,重新计算一个框.
		if (width * 3 / 4 < height) {
			videoHeight = width * 3 / 4;
		} else {
			videoWidth = height * 4 / 3;
		}
	}

	/**
	 * Ignores its argument and rebuilds every size from the display metrics. The guard skips calls
	 * that arrive before onCreate has built the views, or after detach has cleared the
	 * SurfaceView. The top inset comes from the owning Activity's window; when the context is not
	 * an Activity the Rect stays zero and the full pixel height is used.
	 */
	public void onOrientationChange(int i) {

		if (this.containerLayout != null && this.rootLayout != null && this.surfaceView != null) {
			Rect rect = new Rect();
			if (mContext instanceof Activity)
				((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			screenWidth = this.metrics.widthPixels;
			screenHeight = this.metrics.heightPixels - rect.top;
			// containerLayout
			this.containerLayout.getLayoutParams().width = screenWidth;
			this.containerLayout.getLayoutParams().height = screenHeight;
			// RootLayout
			this.rootLayout.getLayoutParams().width = screenWidth;
			this.rootLayout.getLayoutParams().height = screenHeight;

			// surfaceView
			computeVideoSize();
			// cacheView was given this same LayoutParams object in onCreate, so the buffering text
			// resizes together with the video.
			this.surfaceView.getLayoutParams().width = videoWidth;
			this.surfaceView.getLayoutParams().height = videoHeight;

			// The window needs the new size as well, otherwise the dialog window keeps its old
			// bounds around the resized layouts.
			this.getWindow().setLayout(screenWidth, screenHeight);
		}
	}

	/**
	 * Builds a new player on the music audio stream, with the prepared, completion, buffering and
	 * error listeners, and keeps the screen on while playing. It then sets the URL as the data
	 * source; a failure there is logged and dismisses the dialog.
	 */
	public void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));

		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));

		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener());

		mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
		mediaPlayer.setScreenOnWhilePlaying(true);
		Uri uri = Uri.parse(this.url);

		try {

			mediaPlayer.setDataSource(mContext, uri);
		} catch (Exception e) {
			LogUtil.addErrorLog("init AdVideoDialogPlayer Error,error=" + e.getMessage());
			dismiss();
		}
	}


	@Override
	public void dismiss() {
		if (savedWindowParams != null)
			getWindow().setAttributes(savedWindowParams);
		this.rootLayout.removeAllViews();

		super.dismiss();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The orientation listener runs only while the dialog is attached; onDetachedFromWindow
		// disables it.
		enableOrientationListener();
	}

	//创建广告的承接框
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// 去掉dialog的标题，这一行必须放在setContentView之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//设置背景
		Drawable drawable = new ColorDrawable(Color.BLACK);
		getWindow().setBackgroundDrawable(drawable);

		//获取Activity的原始方向
		savedOrientation = mContext.getResources().getConfiguration().orientation;

		metrics = this.mContext.getResources().getDisplayMetrics();
		//计算尺寸
		Rect rect = new Rect();
		// Visible frame of this dialog's own decor view; its top is subtracted from the pixel
		// height.
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		screenWidth = this.metrics.widthPixels;
		screenHeight = this.metrics.heightPixels - rect.top;

		// The cast truncates the density, so 2.75 becomes 2 and 1.5 becomes 1.
		int tempVname = (int) this.metrics.density;
		//按屏幕密度计算关闭按钮的大小
		closeButtonHeight = tempVname * closeButtonHeight;
		closeButtonWidth = tempVname * closeButtonWidth;


		//////////////////////////////////////////
		//containerLayout
		//////////////////////////////////////////
		containerLayout = new RelativeLayout(mContext);
		ViewGroup.LayoutParams LayoutParams = new ViewGroup.LayoutParams(this.screenWidth, this.screenHeight);
		containerLayout.setLayoutParams(LayoutParams);
		containerLayout.setBackgroundColor(Color.BLACK);

		getWindow().setLayout(screenWidth, screenHeight);

		this.setContentView(this.containerLayout);

		Window mWindow = this.getWindow();
		WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
		// Copied before dimAmount changes so that dismiss can put the original attributes back.
		savedWindowParams = new WindowManager.LayoutParams();
		savedWindowParams.copyFrom(layoutParams);
		// Zero means the content behind the dialog is not darkened.
		layoutParams.dimAmount = 0f;
		mWindow.setAttributes((WindowManager.LayoutParams)layoutParams);
		//////////////////////////////////////////
		//rootLayout
		//////////////////////////////////////////
		//创建广告承接框
		this.rootLayout = new RelativeLayout(mContext);

		RelativeLayout.LayoutParams relLayParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
		rootLayout.setLayoutParams(relLayParams);
		this.containerLayout.addView(this.rootLayout);

		if (mContext instanceof Activity)
			this.setOwnerActivity((Activity) mContext);

		//////////////////////////////////////////
		//SurfaceView
		//////////////////////////////////////////
		this.surfaceView = new SurfaceView(this.mContext);
		computeVideoSize();
		RelativeLayout.LayoutParams vplParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);

		vplParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(vplParams);

		this.cacheView = new TextView(this.mContext);
		cacheView.setVisibility(View.VISIBLE);
		// Shares vplParams with the surface, so the buffering text covers exactly the centred
		// video area.
		cacheView.setLayoutParams(vplParams);
		cacheView.setGravity(17);
		this.cacheView.setText("正在缓冲...");
		this.cacheView.setTextSize(20);
		this.cacheView.setBackgroundColor(Color.BLACK);
		this.cacheView.setTextColor(Color.WHITE);
		// The order of addView sets the drawing order: the text is drawn over the surface, and the
		// close image, added last, is drawn over both.
		rootLayout.addView(surfaceView);
		rootLayout.addView(cacheView);

		initPlayer();
		surfaceHolder = this.surfaceView.getHolder();
		surfaceCallback = new VideoSurfaceCallback(this);
		// Surface lifecycle events from the holder go to VideoSurfaceCallback, which is given this
		// dialog.
		surfaceHolder.addCallback(surfaceCallback);

		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setBackgroundColor(Color.TRANSPARENT);

		//{关闭按钮}
		ImageView closeimageview = new ImageView(mContext);

		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(11, -1);
		closeParams.addRule(10, -1);

		closeimageview.setLayoutParams(closeParams);
		closeimageview.setImageBitmap(Utils.loadAssetsBitmap(mContext, "ycm_mraid_close.png"));
		closeimageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		closeimageview.setMinimumHeight(closeButtonHeight);
		closeimageview.setMinimumWidth(closeButtonWidth);
		closeimageview.setBackgroundColor(Color.TRANSPARENT);
		closeimageview.setOnClickListener(new VideoCloseClickListener(this));

		rootLayout.addView(closeimageview);
	}

	@Override
	public void onDetachedFromWindow() {
		// Stops the sensor listener first, stops playback only when it is playing, then releases
		// the player. The SurfaceView branch removes the holder callback, clears the view and
		// callback references and resets orientation. With surfaceView null, later
		// onOrientationChange calls do nothing.
		disableOrientationListener();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}

			mediaPlayer.release();
		}

		if (this.surfaceView != null) {
			if (this.surfaceView != null && this.surfaceCallback != null)
				surfaceHolder.removeCallback(surfaceCallback);

			this.surfaceCallback = null;
			this.surfaceView = null;
			orientation = Surface.ROTATION_0;
		}

		super.onDetachedFromWindow();
	}


}
