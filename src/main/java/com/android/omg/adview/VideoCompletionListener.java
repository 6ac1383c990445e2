/*
 * Handles the end of an interstitial video. It removes the adapter registered under the host's key
 * and, if one was found, records the play length and end. It then reports the end and the close,
 * clears the video flag and finishes the activity.
 */
package com.android.omg.adview;

import android.media.MediaPlayer;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.itl.ItlRegistry;

/**
 * 视频播放完：报告播放结束和关闭，关闭页面
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	private final OmgWebView webView;

	VideoCompletionListener(OmgWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		ItlRegistry.getInstance();
		// Removing the entry, not just reading it, means a completion reports to that adapter only
		// once.
		OmgAdapter adapter = ItlRegistry.getAdapterMap().remove(webView.adapterKey);
		if (adapter != null) {
			// Integer division truncates the play time. For example, a 30500 ms video records
			// "30".
			adapter.getRation().videoplaytime = "" + player.getDuration() / 1000;
			adapter.getRation().videoend = 1;
			adapter.onInterstitialVideoEndSendResult();
			adapter.onInterstitialVideoSendCloseed();
		}
		OmgWebView.setVideoShowing(webView, false);
		webView.finish();
	}
}
