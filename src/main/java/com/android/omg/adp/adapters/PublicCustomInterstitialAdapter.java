/*
 * Video interstitial (type 128) and video ad (type 8) adapter. handle starts the full timer and
 * fetches an S2S XML ad on the scheduler, with a nonce of 0; success requires the parsed ad to
 * contain a video. showInterstitialAd and startVideo both call play, which shows a full-screen,
 * non-cancelable dialog with a VideoView, a progress label and, for closable videos, a close
 * button. Preparing the video starts playback, reports the show and starts ProgressThread, which
 * the volatile flags and progressHandler coordinate with. Completion or the close button ends
 * through end, while a playback error dismisses the dialog and reports failure.
 */
package com.android.omg.adp.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.OmgNetWorkHelper;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.model.obj.S2sEntity;
import com.android.omg.util.GetUserInfo;
import com.android.omg.util.L;

import java.util.concurrent.TimeUnit;

/**
 * 自定义平台(类型9、27、45、48、54)的视频插屏和视频广告：向S2S服务器请求广告(XML，带视频)，
 * 在全屏对话框中播放，每秒显示播放的进度，播放完自动关闭；视频可以关闭时有关闭按钮
 */
public class PublicCustomInterstitialAdapter extends OmgAdapter {

	/**
	 * Volatile because ProgressThread reads it from another thread; end, onError and finish clear
	 * it.
	 */
	volatile boolean progressRunning = false;
	/**
	 * Set by PauseVideo and cleared by ResumeVideo, even when no player exists yet.
	 */
	volatile boolean paused = false;
	VideoView videoPlayer;
	Handler progressHandler;
	private Activity activity;
	private S2sEntity entity;
	private Dialog dialog;
	private TextView progressText;

	public PublicCustomInterstitialAdapter(OmgConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		OmgConfigInterface host = adsMogoConfigInterfaceReference.get();
		if (host == null || host.getActivityReference() == null) {
			return;
		}
		activity = host.getActivityReference().get();
		if (activity == null || host.getOmgConfigCenter() == null) {
			return;
		}
		final int adType = host.getOmgConfigCenter().getAdType();
		// Only the interstitial (128) and video (8) types are served.
		if (adType != 128 && adType != 8) {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			return;
		}
		startFullTimer();
		// Uses the shared S2S request format with the current time and a fixed nonce of 0.
		final String url = String.format(OmgS2sAdapter.requestUrlFormat, host.getOmgConfigCenter().getAppid(),
				getRation().type, getRation().nid, adType, System.currentTimeMillis(), 0, GetUserInfo.getIDByMAC(activity));
		host.getScheduler().schedule(new Runnable() {
			@Override
			public void run() {
				String xml = new OmgNetWorkHelper().getContentByGetType(url);
				try {
					entity = TextUtils.isEmpty(xml) ? null : S2sEntity.parse(xml);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "custom video answer error: " + e);
					entity = null;
				}
				// A parsed ad without a video is still reported as a failure.
				sendInterstitialRequestResult(entity != null && entity.getVideo() != null);
			}
		}, 0, TimeUnit.SECONDS);
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		play();
	}

	@Override
	public void startVideo() {
		super.startVideo();
		play();
	}

	/** 全屏播放，准备好后开始并每秒更新进度 */
	private void play() {
		// play dereferences entity.getVideo(), so it is only valid after a successful request.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		FrameLayout root = new FrameLayout(activity);
		root.setBackgroundColor(Color.BLACK);
		videoPlayer = new VideoView(activity);
		root.addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		progressText = new TextView(activity);
		progressText.setTextColor(Color.WHITE);
		root.addView(progressText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		// The close button appears only when the video's closable flag equals 1.
		if (entity.getVideo().getVideoClosable() == 1) {
			Button close = new Button(activity);
			close.setText("关闭");
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					end(false);
				}
			});
			root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		// The handler runs on the main looper, so messages from ProgressThread update the label on
		// the UI thread. For what 1, integer division shows whole seconds, e.g. 12345 ms shows 12.
		progressHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1 && videoPlayer != null) {
					progressText.setText("已播放 " + videoPlayer.getCurrentPosition() / 1000 + " 秒");
				}
			}
		};
		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				videoPlayer.start();
				sendInterstitialShowSucceed();
				// The flag is set before the progress thread starts.
				progressRunning = true;
				new ProgressThread(PublicCustomInterstitialAdapter.this).start();
			}
		});
		videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				end(true);
			}
		});
		videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				// The error path dismisses the dialog without stopping playback and reports a
				// failed request, not a close.
				progressRunning = false;
				dialog.dismiss();
				sendInterstitialRequestResult(false);
				return true;
			}
		});
		videoPlayer.setVideoURI(Uri.parse(entity.getVideo().getVideoUrl()));
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(root);
		// Non-cancelable, so the back key cannot dismiss it; only completion, the close button or
		// an error close it.
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 播放完(自动关闭)或关闭按钮 */
	private void end(boolean completed) {
		// completed is true for natural completion and false for the close button, and it is
		// passed to sendInterstitialCloseed.
		progressRunning = false;
		videoPlayer.stopPlayback();
		dialog.dismiss();
		sendInterstitialCloseed(completed);
	}

	@Override
	public void PauseVideo() {
		paused = true;
		if (videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	@Override
	public void ResumeVideo() {
		paused = false;
		if (videoPlayer != null) {
			videoPlayer.start();
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		// finish only stops progress updates; an open dialog and its playback stay as they are.
		progressRunning = false;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "custom video time out");
		// A timeout is reported as a failed request.
		sendInterstitialRequestResult(false);
	}
}
