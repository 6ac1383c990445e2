/*
 * When playback completes, reports the video end to the tracker if one is set, then dismisses the
 * video dialog in every case.
 */
package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.android.omg.ycm.android.ads.util.LogUtil;

final class VideoDialogCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private VideoDialog dialog;
	
	VideoDialogCompletionListener(VideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override   
	public final void onCompletion(MediaPlayer mediaPlayer) {
		LogUtil.addLog("onCompletion");
		if(dialog.mTrackListener != null) {
			dialog.mTrackListener.onVideoEnd();
		}
		dialog.dismiss();
	}

}
